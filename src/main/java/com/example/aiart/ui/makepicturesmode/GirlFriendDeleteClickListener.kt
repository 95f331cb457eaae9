/*
 * Deletes one feature from the girlfriend generate screen when its delete icon is tapped. It then
 * refreshes the activity's feature views and logs the deletion with the refer value deleteicon.
 */
package com.example.aiart.ui.makepicturesmode

import android.view.View
import com.ai.lib.network.server.response_model.FeatureClassItemBean
import tracking.EventTracker

class GirlFriendDeleteClickListener(
    private val activity: GirlFriendGenerateActivity,
    private val feature: FeatureClassItemBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        // If featuresView is null the removal is skipped, but the refresh and the event still run.
        activity.featuresView?.removeItem(feature)
        activity.refreshFeatureViews()

        EventTracker.track(
            "AIGirlGenPgFeatureDelete",
            "Feature" to feature.name,
            "Tag" to feature.typeName,
            "Refer" to "deleteicon"
        )
    }


}
