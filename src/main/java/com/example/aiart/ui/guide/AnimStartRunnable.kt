/*
 * Posts the activity's animRunnable to its handler whenever this runnable runs.
 */
package com.example.aiart.ui.guide

class AnimStartRunnable(private val activity: FirstGuideActivity) : Runnable {
    override fun run() {
        activity.handler.post(activity.animRunnable)
    }
}
