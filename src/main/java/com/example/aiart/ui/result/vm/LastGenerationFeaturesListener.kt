/*
 * A callback taking a code and a message that ignores every call.
 */
package com.example.aiart.ui.result.vm

object LastGenerationFeaturesListener : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        // Intentionally does nothing.
    }
}
