package app.permission

import android.app.Dialog
import android.content.Context

/** The plain two-button dialog under the name the delete-image prompt builds it by. */
class PermissionDialog {

    class Builder(context: Context) : AlertDialogBuilderHolder.Builder(context) {
        /**
         * Same as create(), under the name the caller uses.
         */
        fun build(): Dialog = create()
    }
}
