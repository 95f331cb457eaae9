package com.example.aiart.ui.sub.lifeview

/**
 * The product type selected by default, as the server's defaultSelProType names it.
 */
enum class DefaultSelProType(val value: String) {
    Weekly("weekly"),
    Yearly("yearly"),
    LifeTime("lifetime")
}

/**
 * The list's row kinds: weekly-style rows, and yearly or lifetime rows.
 */
enum class SubItemType(val value: Int) {
    Weekly(1),
    Yearly(2)
}
