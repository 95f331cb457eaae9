/*
 * Sets a text view's text with everything from a given index to the end drawn in one fixed color,
 * and a receiver-style wrapper forwards to the same function.
 */
package com.example.aiart.ui.inspiration

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView

private val highColor by lazy { Color.parseColor("#FF9551FF") }
fun applyHighColorSpan(editText: TextView, text: String, highlightUntilIndex: Int) {
    val spannable = SpannableStringBuilder(text).apply {
        // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes the color, while text
        // inserted at its end does not.
        setSpan(
            ForegroundColorSpan(highColor),
            highlightUntilIndex,
            text.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    editText.text = spannable
}

/** The same highlight, called on the text view. */
@JvmName("applyHighColorSpanTo")
fun TextView.applyHighColorSpan(text: String, highlightUntilIndex: Int) =
    applyHighColorSpan(this, text, highlightUntilIndex)
