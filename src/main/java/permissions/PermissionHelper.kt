package permissions

import android.content.Context
import androidx.core.content.ContextCompat

/** Runtime permission checks. */
object PermissionHelper {

    /** PackageManager.PERMISSION_GRANTED when the permission is granted. */
    @JvmStatic
    fun check(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
