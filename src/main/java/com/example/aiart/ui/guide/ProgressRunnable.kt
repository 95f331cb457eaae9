/*
 * Drives the guide gallery's auto-scroll: each run smooth-scrolls one position further and reposts
 * itself on the activity's handler with no delay.
 */
package com.example.aiart.ui.guide

class ProgressRunnable(private val galleryAdapter: GalleryAdapter, private val activity: FirstGuideActivity) : Runnable {
    private var position = 0
    override fun run() {
        if (position == Int.MAX_VALUE) {
            position = 0
        }
        if (position < Int.MAX_VALUE) {
            ++position
            activity.binding.rvGuideGallery.smoothScrollToPosition(position)
            activity.handler.postDelayed(this, 0L)
        }
    }
}
