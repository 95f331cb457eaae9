package com.example.aiart.ui.inspiration.generate

import android.view.MotionEvent
import android.view.View

/** While the prompt text can scroll, the parent may not take the drag; the touch is not consumed. */
class PromptTouchListener(private val fragment: GenerateV2Fragment) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val input = fragment.binding.topPromptContainer.etInputPrompt
        val layout = input.layout
        if (layout != null) {
            // maxY is the text height minus the inner visible height. Example: text 600, view 400
            // with 40 padding, maxY 240. Above zero, the text can scroll.
            val maxY = layout.height - (input.height - input.compoundPaddingTop - input.compoundPaddingBottom)
            if (maxY > 0) {
                v.parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        if (event.action == MotionEvent.ACTION_UP) {
            // On release the parent may intercept drags again.
            v.parent.requestDisallowInterceptTouchEvent(false)
        }
        // Returning false leaves the touch to the EditText, so it still scrolls and places the
        // cursor.
        return false
    }
}
