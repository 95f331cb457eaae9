/*
 * First page of the subscription guide. It binds three required views by hand and paints the title
 * with an eight-color gradient. A tap on the continue row moves to the second page through the nav
 * controller of SubGuideActivity's navFragmentWeight container. A page-shown event is logged on
 * every initView call.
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
import androidx.navigation.NavOptions
import androidx.navigation.Navigation

import analytics.EventTracker
import app.ui.binding.FragmentSubGuide1Binding
import base.BaseFragment
import com.example.aiart.Anim
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.setGradientColors
import com.example.aiart.ui.sub.activity.SubGuideActivity
import androidx.viewbinding.ViewBindings
import viewmodel.BaseViewModel

class SubGuide1Fragment :
    BaseFragment<BaseViewModel?>() {
    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSubGuide1Binding

    override fun release() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(Layout.fragment_sub_guide1, container, false)
        // id is reassigned before each lookup, so on fall-through it holds the first missing id.
        // For example, if rlContinue is present but titleTv is absent, the exception names
        // titleTv.
        var id = ViewIds.rlContinue
        val rlContinue = ViewBindings.findChildViewById(view, id) as RelativeLayout?
        if (rlContinue != null) {
            id = ViewIds.titleTv
            val titleTv = ViewBindings.findChildViewById(view, id) as TextView?
            if (titleTv != null) {
                id = ViewIds.tvContinue
                val tvContinue = ViewBindings.findChildViewById(view, id) as TextView?
                if (tvContinue != null) {
                    // The layout root must be a ConstraintLayout for this cast to succeed.
                    val root = view as ConstraintLayout
                    // 初始化 ViewBinding
                    binding = FragmentSubGuide1Binding(root, rlContinue, titleTv, tvContinue)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.titleTv.setGradientColors(gradientColors)
        binding.rlContinue.setOnClickListener {
            (requireActivity() as? SubGuideActivity)?.let {
                Navigation.findNavController(it, ViewIds.navFragmentWeight).navigate(ViewIds.action_guide1_to_guide2,
                    null,
                    navOptions)
            }
        }
        EventTracker.analyticsTracker.logEvent("NwUsrGdTttPgShw")
    }

    /**
     * Enter and pop-enter share one animation resource, as do exit and pop-exit, so going back
     * plays the same animations as going forward.
     */
    val navOptions: NavOptions =
        NavOptions.Builder().setEnterAnim(Anim.guide_enter_anim)
            .setExitAnim(Anim.guide_exit_anim)
            .setPopEnterAnim(Anim.guide_enter_anim)
            .setPopExitAnim(Anim.guide_exit_anim)
            .build()


    /**
     * Eight opaque ARGB colors, parsed once when each fragment instance is constructed.
     */
    val gradientColors = intArrayOf(
        Color.parseColor("#FF00E9FF"), Color.parseColor("#FF0AB3F9"),
        Color.parseColor("#FF1891FC"), Color.parseColor("#FF4A66FF"),
        Color.parseColor("#FF4B50FD"), Color.parseColor("#FFAE4AF9"),
        Color.parseColor("#FFC356C6"), Color.parseColor("#FFFF89B3")
    )

}
