package permission

import androidx.fragment.app.FragmentActivity

/** A turned-down permission: explained first, asked again through [retry] when the user agrees. */
object PermissionHelper {
    @JvmStatic
    fun requestPermission(permission: String, activity: FragmentActivity, retry: () -> Unit) {
        // Forwards to helper.PermissionHelper: the same dialog and the same retry rule.
        helper.PermissionHelper.request(permission, activity, retry)
    }
}
