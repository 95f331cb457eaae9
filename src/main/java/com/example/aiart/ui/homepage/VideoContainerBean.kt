/*
 * Immutable value holding a hidden flag and a tag, compared by value.
 */
package com.example.aiart.ui.homepage

data class VideoContainerBean(val hidden: Boolean, val tag: String)
