/*
 * Shows or hides a text input in a dialog as a checkbox changes, and keeps the soft keyboard in
 * step with it. Checking makes container and editText visible, focuses the field, opens the
 * keyboard and scrolls to the bottom. Unchecking hides both views and closes the keyboard through
 * the dialog window's token.
 */
package com.example.aiart.comm.view

import android.app.Dialog
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import com.ai.lib.utils.AppGlobal

class CheckBoxKeyboardListener(
    private val container: View,
    private val editText: EditText,
    private val scrollView: NestedScrollView,
    private val dialog: Dialog
) : AICheckBox.OnCheckedChangeListener {
    override fun onCheckedChanged(checkBox: AICheckBox?, isChecked: Boolean) {
        // Keeps the checkbox's own checked field equal to the reported state, and a null checkBox
        // is skipped.
        checkBox?.checked = isChecked
        if (isChecked) {
            container.visibility = View.VISIBLE
            editText.visibility = View.VISIBLE
            // setFocusable(int) exists only from API 26; older versions rely on
            // setFocusableInTouchMode below.
            if (Build.VERSION.SDK_INT >= 26) {
                editText.setFocusable(View.FOCUSABLE)
            }
            editText.setFocusableInTouchMode(true)
            editText.requestFocus()
            val systemService = AppGlobal.application.getSystemService("input_method") as InputMethodManager
            systemService.showSoftInput(editText, 2)
            // Posted so the scroll and refocus run after the views just made visible have been
            // laid out.
            scrollView.post {
                // Scroll down to the input and give it focus.
                scrollView.fullScroll(View.FOCUS_DOWN)
                editText.requestFocus()
            }
            return
        }
        container.visibility = View.GONE
        editText.visibility = View.GONE
        // window!! throws if the dialog has no window; the keyboard is hidden only when a decor
        // view with a window token exists, because hideSoftInputFromWindow needs that token.
        val peekDecorView = dialog.window!!.peekDecorView()
        if (peekDecorView != null && peekDecorView.windowToken != null) {
            val systemService2 = AppGlobal.application.getSystemService("input_method") as InputMethodManager
            systemService2.hideSoftInputFromWindow(peekDecorView.windowToken, 0)
        }
    }
}
