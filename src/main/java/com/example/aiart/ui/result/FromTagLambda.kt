/*
 * Returns the result-screen tag followed by the current epoch milliseconds; two calls within one
 * millisecond return the same tag.
 */
package com.example.aiart.ui.result

internal object FromTagLambda : () -> String {
    override fun invoke(): String {
        return "ImageGenerationResultActivity${System.currentTimeMillis()}"
    }
}
