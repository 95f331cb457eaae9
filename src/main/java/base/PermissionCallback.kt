package base

import androidx.fragment.app.Fragment

/** Asks [fragment]'s host for [permission] again (after the user agreed to the explanation). */
class PermissionCallback(private val fragment: Fragment, private val permission: String) : () -> Unit {
    override fun invoke() {
        // The answer comes back to the fragment's onRequestPermissionsResult with request code 0.
        fragment.requestPermissions(arrayOf(permission), 0)
    }
}
