package com.example.aiart.comm.view

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView
import com.ai.lib.utils.AppGlobal
import com.example.aiart.DrawableIds

class SaveButtonTextWatcher(private val saveText: TextView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable becomes the string "null", which counts as non-empty.
        if (TextUtils.isEmpty(s.toString().trim())) {
            // Only reached while save is already unclickable, so clearing the text never disables
            // a save enabled elsewhere.
            if (!saveText.isClickable) {
                saveText.background =
                    AppGlobal.application.getDrawable(DrawableIds.button_bg_unenable)
                saveText.isClickable = false
            }
        } else {
            saveText.background =
                AppGlobal.application.getDrawable(DrawableIds.bg_button_27radius_442dff)
            saveText.isClickable = true
        }
    }
}
