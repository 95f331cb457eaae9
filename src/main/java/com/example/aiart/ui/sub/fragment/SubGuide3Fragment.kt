/*
 * Last page of the subscription guide. It binds three required views by hand, paints a gradient
 * label, and has a tap handler that moves to the generate destination through SubGuideActivity's
 * navFragmentWeight container. Unlike the earlier pages, it passes no NavOptions.
 */
package com.example.aiart.ui.sub.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.Navigation

import analytics.EventTracker
import app.ui.binding.ListItemBinding
import base.BaseFragment
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.setGradientColors
import com.example.aiart.ui.sub.activity.SubGuideActivity
import androidx.viewbinding.ViewBindings
import viewmodel.BaseViewModel

class SubGuide3Fragment : BaseFragment<BaseViewModel?>() {
    /**
     * Created in onCreateView from the root, the continue row and the two text views. Accessing it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ListItemBinding

    override fun release() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(Layout.fragment_sub_guide3, container, false)
        // id is advanced before each lookup, so a missing view is reported by its own resource
        // name.
        var id = ViewIds.rlContinue
        val rlContinue = ViewBindings.findChildViewById(view, id) as RelativeLayout?
        if (rlContinue != null) {
            id = ViewIds.titleTv
            val titleTv = ViewBindings.findChildViewById(view, id) as TextView?
            if (titleTv != null) {
                id = ViewIds.tvContinue
                val tvContinue = ViewBindings.findChildViewById(view, id) as TextView?
                if (tvContinue != null) {
                    val root = view as ConstraintLayout
                    // 初始化 ViewBinding
                    binding = ListItemBinding(root, rlContinue, titleTv, tvContinue)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.label.setGradientColors(gradientColors)
        // The clicked view v is not read. A host other than SubGuideActivity makes the tap do
        // nothing.
        binding.container.setOnClickListener { v: View? ->
            (requireActivity() as? SubGuideActivity)?.let {
                // With no NavOptions, any transition comes only from what the action itself
                // defines in the navigation graph.
                Navigation.findNavController(
                    it,
                    ViewIds.navFragmentWeight
                ).navigate(
                    ViewIds.action_guide3_to_generate
                )
            }
        }
        // Logged on every initView call, so recreating the view logs the page again.
        EventTracker.analyticsTracker.logEvent("NwUsrGdHdshtPgShw")
    }
    /**
     * The same eight colors as the first two guide pages.
     */
    val gradientColors = intArrayOf(
        Color.parseColor("#FF00E9FF"), Color.parseColor("#FF0AB3F9"),
        Color.parseColor("#FF1891FC"), Color.parseColor("#FF4A66FF"),
        Color.parseColor("#FF4B50FD"), Color.parseColor("#FFAE4AF9"),
        Color.parseColor("#FFC356C6"), Color.parseColor("#FFFF89B3")
    )
}
