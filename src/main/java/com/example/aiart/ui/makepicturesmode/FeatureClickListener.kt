/*
 * Click listener bound to one FeatureClassItemBean that passes that item to
 * FeaturePicGenerateActivity.onFeatureDeleted on every tap, whatever view was tapped.
 */
package com.example.aiart.ui.makepicturesmode

import android.view.View
import com.ai.lib.network.server.response_model.FeatureClassItemBean

/**
 * ✅ @desc：删除点击监听
 */
class FeatureClickListener(
    private val activity: FeaturePicGenerateActivity,
    private val item: FeatureClassItemBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onFeatureDeleted(item)
    }
}
