/*
 * Shows seek bar progress on a 0 to 2 scale with one decimal, as progress / 100 * 2.0, so 75 shows
 * 1.5 and 33 shows 0.7; touch start and stop do nothing.
 */
package com.example.aiart.comm.view

import android.widget.SeekBar
import android.widget.TextView
import java.text.DecimalFormat

class ProgressTextListener(val progressText: TextView) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val df = DecimalFormat("0.0")
        progressText.text = df.format(progress / 100f * 2.0)
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
