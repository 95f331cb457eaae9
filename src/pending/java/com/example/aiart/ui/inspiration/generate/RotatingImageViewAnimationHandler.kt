/*
 * A function object that, each time it is called, makes a new RotationHandler for the
 * RotatingImageView it was built with.
 */
package com.example.aiart.ui.inspiration.generate

private class RotatingImageViewAnimationHandler(private val view: RotatingImageView) : () -> RotatingImageView.RotationHandler {
    override fun invoke(): RotatingImageView.RotationHandler = com.example.aiart.ui.inspiration.generate.RotationHandler(view)
}
