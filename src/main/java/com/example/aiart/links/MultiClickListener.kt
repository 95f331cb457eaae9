/*
 * Dispatches a second set of clicks for the same screens as ActionClickListener, chosen by the
 * type given at construction. Branches clear the features list, leave search-history edit mode,
 * close the generating screen, finish prompt input, open the Discord app, share a result to
 * TikTok, or handle the subscription page's close button. The casts are unchecked, so a mismatched
 * object throws ClassCastException, and any type outside 0 to 5 is treated as ArtSubFragment.
 */
package com.example.aiart.links

import android.text.TextUtils
import android.view.View
import com.ai.lib.model.Constants
import com.ai.lib.utils.ToastUtils
import com.example.aiart.StringResourceIds
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.inspiration.discover.DiscoverSearchActivity
import com.example.aiart.ui.inspiration.discover.RecentAdapter
import com.example.aiart.ui.inspiration.generate.GenerateV2Fragment
import com.example.aiart.ui.lifeview.FeaturesView
import com.example.aiart.ui.result.dialog.ShareImgToVideoDialogFragment
import com.example.aiart.ui.sub.fragment.ArtSubFragment
import com.example.loglib.AILog
import m2.EventTracker
import okio.s_2

class MultiClickListener(val `object`: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            4 -> {
                val view = `object` as FeaturesView
                // Both clear controls are hidden before the callback runs, so they stay hidden
                // even when onClearAction is null.
                view.binding.clearAllIv.visibility = View.GONE
                view.binding.clearAllTv.visibility = View.GONE
                view.onClearAction?.run()
            }

            2 -> {
                val view = `object` as DiscoverSearchActivity
                // Reverses ActionClickListener type 4: the history edit group hides, recent
                // searches show, and every row redraws with selected cleared.
                view.vb.apply {
                    groupEditHistory.visibility = View.GONE
                    groupRecent.visibility = View.VISIBLE
                    val adapter = recyclerRecent.adapter
                    if (adapter is RecentAdapter) {
                        adapter.selected = false
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            1 -> {
                val view = `object` as GeneratingActivity
                view.finish()
            }

            3 -> {
                val view = `object` as GenerateV2Fragment
                // The keyboard is hidden and input mode exited before the prompt is reported.
                view.hideKeyboard()
                view.exitInputMode()
                EventTracker.logEvent("AIArtPgDoneClk")
                view.reportPromptInput()
            }

            0 -> {
                val dialog = `object` as DiscordBindDialog
                dialog.openDiscordApp()
            }

            // Mirrors ActionClickListener type 8, but passes the TikTok package for images and
            // uses the TikTok-specific video share.
            5 -> {
                val fragment = `object` as ShareImgToVideoDialogFragment
                // guards against repeated clicks
                if (s_2.g.g()) return
                if (fragment.shareType == ShareImgToVideoDialogFragment.ShareType.IMAGE) {
                    EventTracker.logEvent(
                        "SharePgImgTiktok",
                        fragment.getStylePair(),
                        fragment.getPromptPair()
                    )
                    // The event is already logged when picData is null, even though nothing is
                    // shared.
                    if (fragment.picData != null) fragment.mViewModel.shareToTikTok(
                        fragment.requireActivity(),
                        fragment.picData!!,
                        fragment.showWatermark,
                        Constants.TIKTOK_PACKAGE
                    )
                } else {
                    EventTracker.logEvent(
                        "SharePgVidTiktok",
                        fragment.getStylePair(),
                        fragment.getPromptPair()
                    )
                    // For example, a null videoPath with canShare true shows wait_video, and with
                    // canShare false shows no_video_share.
                    if (!TextUtils.isEmpty(fragment.videoPath)) fragment.mViewModel.shareVideoFileToTikTok(
                        fragment.requireActivity(), fragment.videoPath!!
                    ) else if (fragment.canShare) ToastUtils.showNoIcon(fragment.requireContext().getString(StringResourceIds.wait_video)) else ToastUtils.showNoIcon(
                        fragment.requireContext().getString(StringResourceIds.no_video_share)
                    )
                }
                // Logged in addition to the image or video event, whatever the share outcome.
                if (fragment.mViewModel.generationResult != null && fragment.mViewModel.generationResult!!.busType == -20) {
                    EventTracker.logEvent("AIProfileSharePicPgShareTik")
                }
            }

            else -> {
                val artSubFragment = `object` as ArtSubFragment
                // Returning here skips both the log line and showDiscordOrExit.
                if (s_2.g.g()) return
                AILog.tag(artSubFragment.logTag).i("navClose click")
                artSubFragment.showDiscordOrExit()
            }
        }
    }
}
