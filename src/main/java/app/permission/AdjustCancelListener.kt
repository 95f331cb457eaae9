package app.permission

import android.view.View
import com.example.aiart.ui.dialog.DeleteHistoryDialogFragment
import com.example.aiart.ui.makepicturesmode.MyCameraActivity

/**
 * Confirm clicks of several dialogs: action picks the branch, and target must be of the type that
 * branch casts to.
 */
class AdjustCancelListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any other action does nothing. A target of the wrong type throws ClassCastException on
        // the click, not when the listener is built.
        when (action) {
            // The delete dialog's yes: closes it and reports true.
            3 -> (target as DeleteHistoryDialogFragment).let {
                it.dismiss()
                // With no callback set, the dialog only closes.
                it.resultCallback?.invoke(true)
            }
            // The camera screen's shutter: the photo comes back to the screen's onPictureTaken.
            10 -> (target as MyCameraActivity).let { it.camera?.takePicture(null, null, it) }
        }
    }
}
