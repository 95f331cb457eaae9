/*
 * A single click listener that runs one of several screen-specific actions, chosen by the integer
 * kind and applied to target after casting it to the type that kind expects. The pairing of kind
 * and target is fixed at construction, so a mismatched pair only fails with a ClassCastException
 * when the view is clicked. Some branches consult FastClickGuard first and return early on a
 * repeated tap. Most branches end by reporting an analytics event through EventTracker.
 */
package com.example.aiart.comm.view

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import com.ai.lib.utils.ToastUtils
import com.google.gson.Gson
import com.example.aiart.DrawableIds
import com.example.aiart.StringResourceIds
import com.example.aiart.ui.chris.ChrisOnePayActivity
import com.example.aiart.ui.chris.ChristmasMakingPicActivity
import com.example.aiart.ui.chris.ChristmasPayVM
import com.example.aiart.ui.christmas.ShareAlbumUnlockActivity
import com.example.aiart.ui.inspiration.PromptPolishingActivity
import com.example.aiart.ui.inspiration.PromptRunnable
import com.example.aiart.ui.inspiration.generate.GenerateV2Fragment
import com.example.aiart.ui.lifeview.PromptInputView
import com.example.aiart.ui.result.ImageGenerationResultActivity
import com.example.aiart.ui.sub.fragment.ArtSubFragment
import com.example.aiart.ui.sub.vm.SubViewModel
import com.example.aiart.ui.video.VideoFragment
import com.example.loglib.AILog
import analytics.EventTracker
import common.ActivityStackHolder
import okio.FastClickGuard

/**
 * Any kind not matched below, including 6, takes the else branch and is treated as a
 * VideoFragment.
 */
class ActionClickListener2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as Dialog).dismiss()
            1 -> (target as ChrisOnePayActivity).apply { 
                // When units remain, the unpaid order is reopened by its id, or by an empty string
                // if orderInfo or orderId is null, and the pay activity is also finished through
                // the activity stack; finish() then runs either way.
                if (hasRemainingUnits()) {
                    ChristmasMakingPicActivity.launchUnpaidOrder(this, (target as ChrisOnePayActivity).orderInfo?.orderId ?: "")
                    ActivityStackHolder.getInstance()?.finishActivity(ChrisOnePayActivity::class.java)
                }
                finish()
                EventTracker.AnalyticsTracker.report("AIProfilePgClsClk")
                // viewModel is cast to ChristmasPayVM for both parameters, so any other view model
                // type throws here after the activity has already finished.
                EventTracker.AnalyticsTracker.report(
                    "PurchasePgClsBtnClk",
                    Pair("pageType", (viewModel as ChristmasPayVM).subPageName),
                    Pair("From", (viewModel as ChristmasPayVM).lastProductId)
                )
            }
            2 -> with(target as ShareAlbumUnlockActivity) {
                val context: android.content.Context = v.context
                val string: String = getString(StringResourceIds.sparkart)
                val clipboardManager: ClipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The sparkart string resource is copied to the system clipboard before the
                // success toast is shown.
                clipboardManager.text = string
                ToastUtils.showChatBotRes(StringResourceIds.copy_success)
                EventTracker.AnalyticsTracker.report("AIProfileUnlockSharePgTagClk")
            }
            3 -> with(target as PromptPolishingActivity) {
                // Both the visible field and the stored userPrompt are emptied before the
                // recommendation list is reset and pending callbacks are cancelled.
                binding.promptEdit.setText(null)
                userPrompt = ""
                resetRecommendList(true)
                cancelPendingCallbacks()
                EventTracker.AnalyticsTracker.report("SparkDrwCanvasPgClearBtnClk")
            }
            4 -> with(target as GenerateV2Fragment) {
                // Plays the dice animation, the follow-up runs after 600 ms
                val ivDice = binding.promptLayout.diceImage
                ivDice.apply {
                    // The dice is disabled before animating to block further taps, and nothing in
                    // this branch enables it again.
                    isEnabled = false
                    setImageResource(DrawableIds.anim_dice)
                }.drawable.let {
                    // The resource may not inflate to an AnimationDrawable; in that case the
                    // animation is skipped but the delayed runnable is still posted.
                    if (it is AnimationDrawable) {
                        it.start()
                    }
                }
                // The runnable is posted on the clicked view's handler with this fragment and 1,
                // and runs 600 ms later.
                v.postDelayed(PromptRunnable(this, 1), 600)
            }
            5 -> (target as PromptInputView).dismissInput()
            7 -> with(target as ImageGenerationResultActivity) {
                // This return leaves onClick entirely, since with is inline.
                if (FastClickGuard.getInstance().isFastClick) return
                handleBackPress()
            }

            8 -> with(target as ArtSubFragment) {
                if (FastClickGuard.getInstance().isFastClick) return
                // Inside the string template a missing subscriptionProduct prints as "null";
                // otherwise Gson serializes it to JSON.
                AILog.tag(logTag).i("click restore ${(viewModel as SubViewModel).lastProductId}  product:${(subscriptionProduct?.let { Gson().toJson(it) })}")
                EventTracker.AnalyticsTracker.report(
                    "SubsPgRstrBtnClk",
                    Pair("From", (viewModel as SubViewModel).lastProductId),
                    Pair("type", (viewModel as SubViewModel).subType)
                )
                (viewModel as SubViewModel).restorePurchases()
            }
            else -> with(target as VideoFragment) {
                // The null checks come before the !! assertions below, and a null viewModel makes
                // the share call a no-op.
                if (FastClickGuard.getInstance().isFastClick || context == null || videoPath == null) return
                viewModel?.shareVideo(context!!, videoPath!!, "")
            }
        }
    }
}
