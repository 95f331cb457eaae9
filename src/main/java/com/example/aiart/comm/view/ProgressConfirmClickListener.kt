/*
 * Reads the number shown in progressTv, stores it as adjustSimilarity on the view model's current
 * album photo and closes the dialog.
 */
package com.example.aiart.comm.view

import android.app.Dialog
import android.util.Log
import android.view.View
import android.widget.TextView
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel

// Click listeners as separate classes
class ProgressConfirmClickListener(
    private val progressTv: TextView,
    private val vm: CreateArtworkFromTextViewModel,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        Log.i("DialogUtils", "progress :" + progressTv.text)
        val progressText = progressTv.text
        val progressStr = progressText.toString()
        // Commas become dots so text like "0,75" parses as 0.75; toFloat throws
        // NumberFormatException on any other non-numeric text.
        val progressStripped = progressStr.replace(",", ".")
        val photo = vm.albumPhoto.value
        // If albumPhoto holds null, the text is still parsed but nothing is stored.
        photo?.adjustSimilarity = progressStripped.toFloat()
        dialog.dismiss()
    }
}
