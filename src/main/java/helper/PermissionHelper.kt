package helper

import androidx.fragment.app.FragmentActivity
import app.permission.PermissionDeniedDialog

/** What to do when the user turned a permission down. */
object PermissionHelper {

    /**
     * Explains why [permission] is needed; when the user agrees, [retry] asks for it again.
     */
    @JvmStatic
    fun request(permission: String, activity: FragmentActivity, retry: () -> Unit) {
        PermissionDeniedDialog().apply {
            // retry runs only on agreement; the dialog's fragment-manager tag is the permission
            // name.
            resultCallback = { agreed -> if (agreed) retry() }
        }.show(activity.supportFragmentManager, permission)
    }
}
