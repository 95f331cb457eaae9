/*
 * Builds a platform AlertDialog with a message and two buttons. Set the five Builder properties,
 * then call create; any property still null at that moment is passed on to AlertDialog.Builder as
 * null.
 */
package dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/** The app's plain confirm dialog: a message with a positive and a negative button. */
object AppDialog {
    class Builder(private val context: Context) {
        var message: String? = null
        var positiveText: String? = null
        var positiveListener: DialogInterface.OnClickListener? = null
        var negativeText: String? = null
        var negativeListener: DialogInterface.OnClickListener? = null

        /**
         * The properties are read only when create runs, so changes made afterwards do not reach a
         * dialog already built.
         */
        fun create(): AlertDialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(positiveText, positiveListener)
            .setNegativeButton(negativeText, negativeListener)
            .create()
    }
}
