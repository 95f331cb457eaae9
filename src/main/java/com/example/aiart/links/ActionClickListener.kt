/*
 * Dispatches clicks for several unrelated screens through one View.OnClickListener, where the type
 * given at construction picks the branch and the class that object is cast to. Branches close an
 * activity or dialog, switch search history into edit mode, open a video share dialog or the
 * subscription page, share a result to another app, advance the guide flow, or open the policy
 * page. The casts are unchecked, so object must match its type or onClick throws
 * ClassCastException. Any type outside 0 to 8 falls to else and is treated as ArtSubFragment.
 */
package com.example.aiart.links

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ai.lib.model.Constants
import com.ai.lib.network.server.response_model.VideoStyleModel
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ToastUtils
import com.example.aiart.StringResourceIds
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.guide.Guide2Fragment
import com.example.aiart.ui.guide.vm.FirstGuideViewModel
import com.example.aiart.ui.inspiration.PromptPolishingActivity
import com.example.aiart.ui.inspiration.discover.DiscoverSearchActivity
import com.example.aiart.ui.inspiration.discover.RecentAdapter
import com.example.aiart.ui.lifeview.FeaturesView
import com.example.aiart.ui.makepicturesmode.SimpleGenerateStyle1Activity
import com.example.aiart.ui.result.VideoGenerationResultFragment
import com.example.aiart.ui.result.dialog.ShareImgToVideoDialogFragment
import com.example.aiart.ui.result.vm.GenerationResultViewModel
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.aiart.ui.sub.fragment.ArtSubFragment
import com.example.aiart.ui.video.VideoFragment
import m2.EventTracker
import okio.s_2
import java.io.File

/**
 * Both fields are val, so one listener keeps the same target and branch for its whole life.
 */
class ActionClickListener(val `object`: Any, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            // Runs onCloseAction only when it is set; a null callback makes the click do nothing.
            5 -> {
                val view = `object` as FeaturesView
                view.onCloseAction?.run()
            }

            4 -> {
                val view = `object` as DiscoverSearchActivity
                // Puts history into edit mode; MultiClickListener type 2 undoes each of these
                // changes.
                view.vb.apply {
                    ivDelete.visibility = View.GONE // 隐藏删除图标
                    // 显示搜索历史 标签
                    groupEditHistory.visibility = View.VISIBLE
                    val adapter = recyclerRecent.adapter
                    if (adapter is RecentAdapter) {
                        adapter.selected = true
                        // The full refresh redraws every row so each one picks up the new selected
                        // flag; an adapter of another class is left untouched.
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            1 -> {
                val view = `object` as GeneratingActivity
                view.finish()
            }

            3 -> {
                val view = `object` as PromptPolishingActivity
                view.finish()
            }

            0 -> {
                val dialog = `object` as DiscordBindDialog
                dialog.dismiss()
            }

            // Paid users get a share dialog for the video cover file, and unpaid users are sent to
            // the subscription page instead.
            7 -> {
                val fragment = `object` as VideoGenerationResultFragment
                // guards against repeated clicks
                if (s_2.g.g()) return
                // Declared without a value; each path that reaches the event below assigns it
                // exactly once.
                val styleName: String;
                if (AppGlobal.hasPaidProduct()) {
                    val viewModel: GenerationResultViewModel =
                        fragment.mViewModel as GenerationResultViewModel
                    val coverPath = viewModel.videoResultView?.coverPath
                    if (coverPath != null) {
                        // Only a non-empty path to an existing regular file opens the dialog and
                        // logs the event; a directory or deleted file does neither.
                        if (!TextUtils.isEmpty(coverPath) && File(coverPath).exists() && File(coverPath).isFile) {
                            val shareDialog = VideoFragment()
                            // The dialog gets the fragment's own view model, so both work on the
                            // same generation result.
                            shareDialog.viewModel = fragment.mViewModel as GenerationResultViewModel
                            shareDialog.videoPath = coverPath
                            shareDialog.show(fragment.parentFragmentManager, "shareDialog")
                            // 埋点
                            val styleAdapter = fragment.styleAdapter
                            if (styleAdapter != null) {
                                // Requires mSelPosition to be a valid index into datas; a style
                                // with a null name is logged as "unKnow".
                                val styleModel = styleAdapter.datas[styleAdapter.mSelPosition] as VideoStyleModel
                                styleName = styleModel.name ?: "unKnow"
                            } else {
                                styleName = "unKnow"
                            }
                            EventTracker.logEvent("VideoGenArtwkSaveClk",
                                Pair("Effect", styleName)
                            )
                        }
                    }
                } else {
                    // 没购买过会员，跳转订阅页面
                    fragment.context?.let {
                        // A null context, as after the fragment detaches, skips the navigation.
                        ArtSubActivity.INTENT_FACTORY.startFrom(
                            it,
                            Constants.SUB_FROM_RESULT
                        )
                    }
                }
            }

            6 -> {
                val simpleGenerateStyle1Activity = `object` as SimpleGenerateStyle1Activity
                // finish does not end this method, so the close event is still logged.
                simpleGenerateStyle1Activity.finish()
                EventTracker.logEvent("TxtToImgGenPgClsBtnClose")
            }

            // The "more" share button: image results pass an empty last argument to shareToTikTok,
            // where MultiClickListener type 5 passes the TikTok package.
            8 -> {
                val fragment = `object` as ShareImgToVideoDialogFragment
                if (s_2.g.g()) return
                if (fragment.shareType == ShareImgToVideoDialogFragment.ShareType.IMAGE) {
                    EventTracker.logEvent(
                        "SharePgImgMore",
                        fragment.getStylePair(),
                        fragment.getPromptPair()
                    )
                    // The share event is logged before this check, so it is recorded even when
                    // picData is null and nothing is shared.
                    if (fragment.picData != null) fragment.mViewModel.shareToTikTok(
                        fragment.requireActivity(), fragment.picData!!, fragment.showWatermark, ""
                    )
                } else {
                    EventTracker.logEvent(
                        "SharePgVidMore",
                        fragment.getStylePair(),
                        fragment.getPromptPair()
                    )
                    // With an empty path, canShare picks the toast: true shows wait_video and
                    // false shows no_video_share.
                    if (!TextUtils.isEmpty(fragment.videoPath)) fragment.mViewModel.shareVideo(
                        fragment.requireContext(), fragment.videoPath!!, ""
                    ) else if (fragment.canShare) ToastUtils.showNoIcon(fragment.requireContext().getString(StringResourceIds.wait_video)) else ToastUtils.showNoIcon(
                        fragment.requireContext().getString(StringResourceIds.no_video_share)
                    )
                }
                // Logged in addition to the image or video event, whether or not a share started.
                if (fragment.mViewModel.generationResult != null && fragment.mViewModel.generationResult!!.busType == -20) {
                    EventTracker.logEvent("AIProfileSharePicPgMore")
                }
            }

            2 -> {
                val fragment = `object` as Guide2Fragment
                val activity: FragmentActivity? = fragment.activity

                if (activity != null) {
                    val firstGuideViewModel = ViewModelProvider(activity)
                        .get(FirstGuideViewModel::class.java)

                    // The view model is scoped to the host activity, so observers of codeLiveData
                    // there receive 2; the event below is logged even when the activity is null.
                    firstGuideViewModel.codeLiveData.value = 2
                }
                EventTracker.logEvent("WcPg3ContBtnClk")
            }

            else -> {
                val fragment = `object` as ArtSubFragment
                if (s_2.g.g()) return
                val urlPolicy = Constants.URL_Policy
                // requireActivity sits outside the try, so a detached fragment throws here.
                val context: Context = fragment.requireActivity()
                // Any exception from parsing the URL or starting the view activity is caught and
                // dropped, leaving the click without effect.
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(urlPolicy)
                    context.startActivity(intent)
                } catch (e: Exception) {
                }
            }
        }
    }
}
