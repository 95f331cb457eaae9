/*
 * Listens to a SignSeekBar, rewriting a label with the step count and a free or premium tag on
 * each change. It also stores the progress in a shared IntRef that the creator reads later.
 */
package com.example.aiart.comm.view

import android.content.Context
import android.widget.TextView
import com.example.aiart.R
import com.example.aiart.comm.view.seekbar.SignSeekBar
import kotlin.jvm.internal.Ref

class SeekBarChangeListener(val context: Context, val textView :TextView, val selectedValue : Ref.IntRef) : SignSeekBar.OnProgressChangedListener {


    override fun onProgressChanged(
        signSeekBar: SignSeekBar?,
        progress: Int,
        progressFloat: Float,
        fromUserTouch: Boolean
    ) {
        // up to 50 steps are free, more are premium
        val text = if (progress <= 50) {
            // Progress 50 still reads free, and 51 is the first premium value.
            context.getString(R.string.choose_nums_steps, progress.toString(), context.getString(
                R.string.free))
        } else {
            context.getString(R.string.choose_nums_steps, progress.toString(), context.getString(
                R.string.premium))
        }
        textView.text = text
        // The ref always holds the latest progress, whether the user or code moved the bar.
        selectedValue.element = progress
    }


    /**
     * The final and action-up callbacks are empty; only the change callback updates the label and
     * value.
     */
    override fun getProgressOnFinally(signSeekBar: SignSeekBar?, progress: Int, progressFloat: Float, fromUserTouch: Boolean) {

    }

    override fun getProgressOnActionUp(signSeekBar: SignSeekBar?, progress: Int, progressFloat: Float) {

    }

}
