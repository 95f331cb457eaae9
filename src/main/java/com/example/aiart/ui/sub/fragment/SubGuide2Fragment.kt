/*
 * Second page of the subscription guide, built like the first. It binds three required views by
 * hand, shows a gradient title, and its continue tap moves to the third page with the shared guide
 * animations. When AppGlobal.configInfo allows the score popup, onViewCreated also schedules a
 * Google Play in-app review request for half a second later.
 */
package com.example.aiart.ui.sub.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavOptions
import androidx.navigation.Navigation

import analytics.EventTracker
import app.ui.binding.DialogReferencePhotoBinding
import base.BaseFragment
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ReviewCompleteListener
import com.example.aiart.Anim
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.setGradientColors
import com.example.aiart.ui.sub.activity.SubGuideActivity
import com.example.loglib.AILog
import androidx.viewbinding.ViewBindings
import com.google.android.play.core.review.ReviewManagerFactory
import viewmodel.BaseViewModel

class SubGuide2Fragment : BaseFragment<BaseViewModel?>() {
    /**
     * Filled in onCreateView before the root view is returned; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogReferencePhotoBinding

    override fun release() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(Layout.fragment_sub_guide2, container, false)
        // As on the first page, id always holds the id being looked up, so the exception names
        // whichever view is missing first.
        var id = ViewIds.rlContinue
        val rlContinue = ViewBindings.findChildViewById(view, id) as RelativeLayout?
        if (rlContinue != null) {
            id = ViewIds.titleTv
            val titleTv = ViewBindings.findChildViewById(view, id) as TextView?
            if (titleTv != null) {
                id = ViewIds.tvContinue
                val tvContinue = ViewBindings.findChildViewById(view, id) as TextView?
                if (tvContinue != null) {
                    // 初始化 ViewBinding
                    val binding = DialogReferencePhotoBinding(view as ConstraintLayout, rlContinue, titleTv, tvContinue, 1)
                    // The local val shadows the field, so it has to be copied into this.binding
                    // explicitly.
                    this.binding = binding
                    return binding.root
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
                Navigation.findNavController(
                    it,
                    ViewIds.navFragmentWeight
                ).navigate(
                    ViewIds.action_guide2_to_guide3,
                    null,
                    navOptions
                )
            }
        }
        EventTracker.analyticsTracker.logEvent("NwUsrGdGirlPgShw")
    }

    /**
     * Same options as SubGuide1Fragment: enter and pop-enter use guide_enter_anim, exit and
     * pop-exit use guide_exit_anim.
     */
    val navOptions: NavOptions =
        NavOptions.Builder().setEnterAnim(Anim.guide_enter_anim)
            .setExitAnim(Anim.guide_exit_anim)
            .setPopEnterAnim(Anim.guide_enter_anim)
            .setPopExitAnim(Anim.guide_exit_anim)
            .build()


    /**
     * The same eight-color gradient as the other guide pages.
     */
    val gradientColors = intArrayOf(
        Color.parseColor("#FF00E9FF"), Color.parseColor("#FF0AB3F9"),
        Color.parseColor("#FF1891FC"), Color.parseColor("#FF4A66FF"),
        Color.parseColor("#FF4B50FD"), Color.parseColor("#FFAE4AF9"),
        Color.parseColor("#FFC356C6"), Color.parseColor("#FFFF89B3")
    )

    override  fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The no-argument Handler binds to the calling thread's looper. Here that is the main
        // thread, because onViewCreated runs on it.
        if (AppGlobal.configInfo.shouldShowWelcomePageShowScorePopup()) {
            // The activity is read when the delay ends and the request is skipped if the
            // fragment has been detached by then.
            Handler().postDelayed({ activity?.let { rateGoogleApp(it) } }, 500)
        }
    }

    // Requests the in-app review flow from Google Play
    private fun rateGoogleApp(activity: FragmentActivity) {
        AILog.tag("logRateUs").i("reviewInApp")
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        // requestReviewFlow returns a Play Core task that completes asynchronously. Its outcome is
        // handled only in ReviewCompleteListener, which receives both the manager and the
        // activity.
        request.addOnCompleteListener(ReviewCompleteListener(manager, activity))
    }
}
