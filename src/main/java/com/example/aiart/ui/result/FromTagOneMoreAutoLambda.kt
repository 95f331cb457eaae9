/*
 * Returns the OneMoreAuto source tag followed by the current epoch milliseconds, so each call is
 * stamped with its own time.
 */
package com.example.aiart.ui.result

internal object FromTagOneMoreAutoLambda : () -> String {
    override fun invoke(): String {
        return "ImageGenerationResultActivityOneMoreAuto${System.currentTimeMillis()}"
    }
}
