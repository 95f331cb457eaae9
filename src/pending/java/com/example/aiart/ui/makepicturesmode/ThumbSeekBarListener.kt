/*
 * Seek bar listener that maps progress to one of five labels in activity.descArray. It also swaps
 * the thumb between the activity's light and dark drawables.
 */
package com.example.aiart.ui.makepicturesmode

import android.widget.SeekBar

class ThumbSeekBarListener(private val activity: PictureSettingActivity) :
    SeekBar.OnSeekBarChangeListener {
    /**
     * Tracks which thumb is shown, so the dark one is set again only after a switch.
     */
    private var useDefaultThumb = true

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Buckets of 25: 0 gives 0, 1–25 gives 1, 26–50 gives 2, up to 76–100 giving 4. Values
        // outside 0–100 also give 0.
        val descIndex = when (progress) {
            in 1..25 -> 1
            in 26..50 -> 2
            in 51..75 -> 3
            in 76..100 -> 4
            else -> 0
        }
        activity.vb.apply {
            tvDesc.text = activity.descArray[descIndex]
            // Progress above 1 shows the light thumb. Example: moving to 40 sets light, and moving
            // back to 1 restores dark once.
            if (progress > 1) {
                progressSeekBar.thumb = activity.lightThumb
                useDefaultThumb = false
            } else {
                if (!useDefaultThumb) {
                    progressSeekBar.thumb = activity.darkThumb
                    useDefaultThumb = true
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
