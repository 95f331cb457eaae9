package app.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener

// Adds the owner's lifecycle observer to an attached child fragment whose tag was pending.
class FragmentLifecycleBinder(
    val owner: FragmentOwner,
) : FragmentOnAttachListener {
    override fun onAttachFragment(fm: FragmentManager, fragment: Fragment) {
        // Removing the tag binds each pending tag once, and untagged or unexpected fragments are
        // ignored.
        if (owner.pendingTags.remove(fragment.tag)) {
            fragment.lifecycle.addObserver(owner.lifecycleObserver)
        }
    }
}
