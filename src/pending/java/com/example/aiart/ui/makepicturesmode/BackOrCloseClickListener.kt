/*
 * Routes a click by kind: 0 forwards to the girlfriend screen's voice handler, and any other value
 * closes the simple generate screen and logs the close.
 */
package com.example.aiart.ui.makepicturesmode

import android.view.View
import com.example.aiart.ui.BaseRiskActivity
import tracking.EventTracker

class BackOrCloseClickListener(
    private val target: BaseRiskActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each branch casts target, so an activity of the wrong type for its kind throws
        // ClassCastException.
        when (kind) {
            0 -> GirlFriendGenerateOnCreate2.onVoiceClick(
                target as GirlFriendGenerateActivity,
                view
            )
            else -> {
                val activity = target as SimpleGenerateActivity
                activity.finish()
                EventTracker.track("TxtToImgGenPgClsBtnClose")
            }
        }
    }
}
