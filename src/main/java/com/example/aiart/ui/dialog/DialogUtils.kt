package com.example.aiart.ui.dialog

import android.app.AlertDialog
import android.content.Context

/**
 * Plain message dialogs.
 */
object DialogUtils {
    /** A message with a title and one button that closes it. */
    fun show(context: Context, message: String, title: String, buttonText: String) {
        // The context must be able to show a window, such as an Activity.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonText) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
