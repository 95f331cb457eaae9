/*
 * Relays feature-picker events to the activity and to analytics. A tap copies the picker's current
 * selection into the activity's adapter, redraws it and recomputes whether generation is allowed.
 * A removal refreshes the list and enables the button. Two flags make the tag-slide and
 * feature-slide events fire at most once for each listener instance.
 */
package com.example.aiart.ui.makepicturesmode

import com.ai.lib.network.server.response_model.FeatureClassBean
import com.ai.lib.network.server.response_model.FeatureClassItemBean
import com.example.aiart.ui.lifeview.FeatureClassListener
import tracking.EventTracker

class FeaturePicGenerateListener internal constructor(val activity: FeaturePicGenerateActivity) :
    FeatureClassListener {

    /**
     * Set on the first refresh, so the tag-slide event is sent only once.
     */
    private var tagSlideSent = false

    /**
     * Set on the first deselect, so the feature-slide event is sent only once; later deselects are
     * silent.
     */
    private var featureSlideSent = false


    override fun onItemTap(bean: FeatureClassItemBean) {
        // The adapter is synced from the view before the redraw and the button check, so these
        // three calls must stay in this order.
        activity.featureAdapter?.selectedItems = activity.featuresView?.getSelectedItems()
        activity.featureAdapter?.notifyDataSetChanged()
        activity.updateGenerateButton(activity.canGenerate())

        EventTracker.track(
            "DiygirlfriendFeatureDelete",
            "Feature" to bean.name,
            "Tag" to bean.typeName,
            "Refer" to "featureClk"
        )
    }

    override fun onItemRemove(bean: FeatureClassItemBean) {
        activity.refreshFeatureList(true)
        // A removal enables the button without asking canGenerate.
        activity.updateGenerateButton(true)
        EventTracker.track(
            "DiygirlfriendFeatureSelect",
            "Feature" to bean.name,
            "Tag" to bean.typeName
        )
    }

    override fun onRefresh() {
        if (tagSlideSent)
            return
        tagSlideSent = true
        EventTracker.track("DiygirlfriendTagSlide")
    }

    override fun onClassSelected(bean: FeatureClassBean, selected: Boolean) {
        if (selected) {
            EventTracker.track("DiygirlfriendTagSelect", "Tag" to bean.featureName)
        } else {
            if (featureSlideSent) {
                return
            }
            featureSlideSent = true
            EventTracker.track(
                "DiygirlfriendFeatureSlide",
                "Tag" to bean.featureName
            )
        }
    }
}
