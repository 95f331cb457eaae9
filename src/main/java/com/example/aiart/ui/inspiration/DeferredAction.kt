/*
 * A Runnable whose job depends on type: 0 attaches a KeyboardVisibilityWatcher to a
 * CreateArtworkFragment's activity with the fragment as listener, and any other value calls
 * fullScroll on a GirlFriendGenerateActivity's scroll view.
 */
package com.example.aiart.ui.inspiration

import com.ai.lib.utils.KeyboardVisibilityWatcher
import com.example.aiart.ui.makepicturesmode.GirlFriendGenerateActivity

class DeferredAction(private val activity: Any?,
                     private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // activity must be the type this branch casts to, or run throws
                // ClassCastException.
                val createArtworkFragment = (activity as CreateArtworkFragment)
                KeyboardVisibilityWatcher(createArtworkFragment.requireActivity(), null)
                    .listener = createArtworkFragment
            }
            else -> {
                (activity as GirlFriendGenerateActivity).vb.scrollView.fullScroll(
                    130
                )
            }
        }
    }

}
