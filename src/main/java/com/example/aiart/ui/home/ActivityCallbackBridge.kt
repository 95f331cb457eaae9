/*
 * Routes three unrelated callbacks to one wrapped object, casting it on each call to the type that
 * callback needs: a video trim screen for range bar changes, a function for consumer values, and a
 * picture settings screen for crop zoom updates. Only the callbacks that match the wrapped
 * object's actual type can run, and any other call fails with a ClassCastException at the cast.
 */
package com.example.aiart.ui.home

import android.graphics.RectF
import app.callbacks.FFmpegLogCallback
import com.example.aiart.ui.makepicturesmode.PictureSettingActivity
import com.example.aiart.ui.video.RangeSeekBarView
import com.example.aiart.ui.video.VideoTrimActivity
import com.yalantis.ucrop.callback.ImageZoomListener
import rx.Consumer

class ActivityCallbackBridge(
    private val target: Any
) : Consumer<Any?>, ImageZoomListener, RangeSeekBarView.OnRangeSeekBarChangeListener {
    override fun onRangeSeekBarChanged(
        seekBar: RangeSeekBarView?,
        minValue: Long,
        maxValue: Long,
        pos: Int,
        isTouching: Boolean,
        thumb: RangeSeekBarView.Thumb?
    ) {
        val activity = this.target as VideoTrimActivity
        // Both handles are shifted by scrollOffset, so a bar value of 1000 with an offset of 5000
        // stores 6000 as the left position.
        activity.leftProgressPos = minValue + activity.scrollOffset
        var REQUEST_NONE = activity.leftProgressPos
        activity.lastLeftProgressPos = REQUEST_NONE
        activity.rightProgressPos = maxValue + activity.scrollOffset
        // A pos of 1 always seeks to the left edge, while a pos of 2 seeks to the dragged thumb:
        // MIN goes to the left edge and any other thumb to the right edge.
        if (pos ==1) {
            activity.binding.videoView.seekTo(activity.leftProgressPos.toInt())
            REQUEST_NONE = activity.leftProgressPos
        } else if (pos == 2) {
            if (thumb == RangeSeekBarView.Thumb.MIN) {
                REQUEST_NONE = activity.leftProgressPos
            } else {
                REQUEST_NONE  = activity.rightProgressPos
            }
            activity.binding.videoView.seekTo(REQUEST_NONE.toInt())
        }
        activity.seekBarView.setSelectedRange(activity.leftProgressPos, activity.rightProgressPos)
    }

    override fun accept(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val listener = this.target as Function1<Any?, Any?>
        listener.invoke(value)
    }

    override fun onCropRectUpdated(range: RectF, scale: Float) {
        val activity = this.target as PictureSettingActivity
        val diviLlRectX = range.right - range.left
        val diviisonLlineRectY = range.bottom - range.top
        // A rect from (10, 20) to (110, 220) gives a center of (60, 120), and the scale is applied
        // about that point.
        val centerX = (diviLlRectX / 2) + range.left
        val centerY = (diviisonLlineRectY / 2) + range.top
        val scalesize = scale
        activity.mGestureCropImageView.postScaleSafe(scalesize, centerX, centerY)
        val TAG = activity.logTag
        FFmpegLogCallback.appendFloatAndLog(
            StringBuilder().append("pictureEnlargement = ").append(scale).append(" centerX = ").append(centerX)
                .append(" centerY = "),
            centerY,
            TAG
        )

    }

}
