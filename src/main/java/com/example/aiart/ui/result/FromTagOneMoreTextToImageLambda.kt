/*
 * Produces the same OneMoreAuto prefix as FromTagOneMoreAutoLambda, followed by the current epoch
 * milliseconds.
 */
package com.example.aiart.ui.result

internal object FromTagOneMoreTextToImageLambda : () -> String {
    override fun invoke(): String {
        return "ImageGenerationResultActivityOneMoreAuto${System.currentTimeMillis()}"
    }
}
