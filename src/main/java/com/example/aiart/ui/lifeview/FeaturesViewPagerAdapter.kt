/*
 * Creates one `FeatureFragment` per feature class. Each page receives its class serialized to JSON
 * with `AppGlobal.gson`, along with the largest `featureList` size across all classes.
 */
package com.example.aiart.ui.lifeview

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ai.lib.network.server.response_model.FeatureClassBean
import com.ai.lib.utils.AppGlobal
import kotlin.math.max

class FeaturesViewPagerAdapter(
    activity : FragmentActivity,
    val features : List<FeatureClassBean>
) : FragmentStateAdapter(activity) {
    override fun getItemCount() = features.size

    /**
     * Example: list sizes 3, null and 7 give 7. If every list is empty or null, the result stays
     * at the floor of 1.
     */
    private val itemCountMax by lazy {
        var m = 1
        for(f in features){
            m = max(m, f.featureList?.size ?: 0)
        }
        m
    }

    override fun createFragment(position: Int): Fragment {
        // Serialization happens each time `ViewPager2` asks for a page.
        val json = AppGlobal.gson.toJson(features[position])
        val fragment = FeatureFragment()
        fragment.arguments = Bundle().apply {
            putString("featuresString", json)
            putInt("itemCountMax", itemCountMax)
        }
        return fragment
    }
}
