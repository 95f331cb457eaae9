package com.ai.lib.adjust

/**
 * This value as a T, or null when it is null or of another type.
 */
internal inline fun <reified T> Any?.asOrNull(): T? = this as? T
