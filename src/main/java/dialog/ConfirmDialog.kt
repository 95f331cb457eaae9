package dialog

import android.content.Context
import android.content.DialogInterface
import app.permission.AlertDialogBuilderHolder

/** The two-button dialog under the names the favourites list uses for its buttons. */
class ConfirmDialog {

    class Builder(context: Context) : AlertDialogBuilderHolder.Builder(context) {
        /**
         * onYesTap and onNoTap store nothing themselves. They read and replace the holder's
         * positiveListener and negativeListener, so setting either name overwrites the other.
         */
        var onYesTap: DialogInterface.OnClickListener?
            get() = positiveListener
            set(value) {
                positiveListener = value
            }
        var onNoTap: DialogInterface.OnClickListener?
            get() = negativeListener
            set(value) {
                negativeListener = value
            }
    }
}
