package anim

import android.content.Context
import android.graphics.drawable.DrawableWrapper

/**
 * The remove-ads dialog's watch-ad animation: the generating screens' loading animation, played
 * while running is true.
 */
class LoadingDrawable(private val frames: animation.LoadingDrawable) : DrawableWrapper(frames) {

    var running: Boolean = false
        set(value) {
            field = value
            // Setting the same value again still calls start or stop.
            if (value) frames.start() else frames.stop()
        }

    companion object {
        /**
         * A null context throws IllegalArgumentException here, before anything is created.
         */
        fun create(context: Context?, resId: Int): LoadingDrawable =
            LoadingDrawable(animation.LoadingDrawable.fromResource(requireNotNull(context), resId))
    }
}
