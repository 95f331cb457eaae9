/*
 * Collects a dialog's title, message, cancel setting and two buttons in mutable fields, then
 * passes them all at once to AlertDialog.Builder.
 */
package app.permission

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * A plain two-button dialog, set up field by field and built with [Builder.create].
 */
class AlertDialogBuilderHolder {

    /**
     * Open so other builders can extend it. create reads the fields only when it is called, so
     * they must be set first.
     */
    open class Builder(val context: Context) {
        var title: String? = null
        var message: String? = null
        var cancelable = true
        var positiveText: String? = null
        var positiveListener: DialogInterface.OnClickListener? = null
        var negativeText: String? = null
        var negativeListener: DialogInterface.OnClickListener? = null

        fun create(): Dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positiveText, positiveListener)
            .setNegativeButton(negativeText, negativeListener)
            .create()
    }
}
