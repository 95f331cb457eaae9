package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** Permission checks the screens call. */
object PermissionCompat {
    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the permission. */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
