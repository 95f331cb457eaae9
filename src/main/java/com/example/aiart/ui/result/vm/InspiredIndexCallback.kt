/*
 * Callback taking an index and recommendation id that ignores both.
 */
package com.example.aiart.ui.result.vm

object InspiredIndexCallback : (Int, String) -> Unit {
    override fun invoke(index: Int, recommendId: String) {
        // Intentionally empty.
    }
}
