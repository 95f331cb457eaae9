/*
 * Predicate that accepts a File only when it is a regular file.
 */
package com.example.aiart.ui.video

import java.io.File

private object ClearVideoDirFileFilter : (File) -> Boolean {
    override fun invoke(it: File): Boolean {
        return it.isFile
    }
}
