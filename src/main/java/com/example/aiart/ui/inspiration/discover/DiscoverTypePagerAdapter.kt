package com.example.aiart.ui.inspiration.discover

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ai.lib.network.server.response_model.DiscoverType

/**
 * Builds one DiscoverImageFragment per DiscoverType, passing the type's tag under the "type" key
 * that the fragment reads in onCreate. The list is held by reference, so page count follows it.
 */
class DiscoverTypePagerAdapter(fa: FragmentActivity, private val types: MutableList<DiscoverType>) : FragmentStateAdapter(fa) {

    override fun getItemCount(): Int = types.size

    override fun createFragment(position: Int): Fragment {
        val fragment = DiscoverImageFragment()
        fragment.arguments = Bundle().also { bundle ->
            bundle.putString("type", types[position].tag)
        }
        return fragment
    }
}
