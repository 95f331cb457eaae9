/*
 * Detects the soft keyboard on each layout pass, using isPolishing as the open/closed flag so
 * slideButtonUp and resetButtonTranslation run once per change rather than on every layout.
 */
package com.example.aiart.ui.inspiration

import android.graphics.Rect
import android.util.Log
import android.view.ViewTreeObserver
import com.example.aiart.comm.view.ViewUtils

class KeyboardVisibilityListener(val activity: PromptPolishingActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val keypadHeight = Rect()
        activity.binding.rootLayout.getWindowVisibleDisplayFrame(keypadHeight)
        val fullView = activity.binding.rootLayout.rootView.height
        val bottom = keypadHeight.bottom
        // Keyboard height is the root height minus the visible frame's bottom; 2000 − 1400 = 600,
        // which exceeds 300 (15%) and counts as open.
        val keypadHeight2 = fullView - bottom
        Log.d(activity.tag, "keypadHeight = $keypadHeight2")
        // The keyboard counts as open once it covers more than 15% of the root view.
        if (keypadHeight2 > fullView * 0.15) {
            if (activity.isPolishing) {
                return;
            }
            activity.isPolishing = true
            Log.d("keyBoardTag", "onSoftKeyboardOpened: height = $keypadHeight2")
            // The offset is the keyboard height less 40 dp in pixels.
            activity.keyboardOffset = keypadHeight2 - ViewUtils.dpToPx(40).toFloat()
            activity.slideButtonUp()
        } else {
            if (!activity.isPolishing) {
                return
            }
            activity.isPolishing = false
            Log.d("keyBoardTag", "onSoftKeyboardClosed: ")
            activity.resetButtonTranslation()
        }
    }
}
