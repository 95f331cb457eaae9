/*
 * Routes clicks from many screens through one View.OnClickListener: type picks which class target
 * is cast to and which action runs. Each branch casts target with as, so a target and type that do
 * not match throw ClassCastException on click. Three branches first call okio.s_2.g.g() and do
 * nothing when it returns true. Most branches record an event with EventTracker before navigating,
 * dismissing or finishing.
 */
package com.example.aiart

import android.content.Intent
import android.view.View
import com.ai.lib.model.Constants
import com.example.aiart.ui.dialog.FreeLimitSubGuideDialogFragment
import com.example.aiart.ui.home.ArtWorkDetailInfoActivity
import com.example.aiart.ui.home.CreateArtworkFromTextActivity
import com.example.aiart.ui.home.promptbuild.PromptBuildActivity
import com.example.aiart.ui.homepage.SeaAllVideoActivity
import com.example.aiart.ui.inspiration.InspirationMergeActivity
import com.example.aiart.ui.inspiration.generate.IndexHolder
import com.example.aiart.ui.inspiration.generate.StyleDetailActivity
import com.example.aiart.ui.inspiration.generate.TryAStyleEvent
import com.example.aiart.ui.sub.DiscordDialogFragment
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.aiart.ui.video.VideoUploadActivity
import analytics.EventTracker
import org.greenrobot.eventbus.EventBus

class SwitchClickListener(val target : Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type){
            // Hides the clicked view itself before showing the sale fragment; if subSaleFragment
            // is null, only the hide and the event happen.
            0 -> (target as MainActivity).apply {
                v?.visibility = View.GONE
                subSaleFragment?.show(supportFragmentManager, null)
                EventTracker.send("LimitedIconClk")
            }
            1 -> (target as FreeLimitSubGuideDialogFragment).apply {
                // return@apply leaves only this branch, skipping the event, the subscription
                // screen and the dismiss.
                if (okio.s_2.g.g()) {
                    return@apply
                }
                EventTracker.send("UnlckArtGenDlgEnjoy")
                ArtSubActivity.INTENT_FACTORY.startFrom(target.requireActivity(), Constants.SUB_FROM_FREE_LIMIT_GUIDE)
                this@apply.dismiss()
            }
            2 -> (target as ArtWorkDetailInfoActivity).apply {
                if (okio.s_2.g.g()) {
                    return@apply
                }
                // index and detail come from the detail activity; detail travels to the
                // text-to-artwork screen under the key recommandDetail, tagged as opened from
                // InspPg.
                EventTracker.sendParams("HomePgInspTryBtnClk", "index" to index)
                EventTracker.send("ExploreInfoPgTry")
                val intent =
                    Intent(this@apply, CreateArtworkFromTextActivity::class.java).apply {
                        putExtra("recommandDetail", detail)
                        putExtra(Constants.INTENT_KEY_OPEN_FROM, "InspPg")
                    }
                startActivity(intent)
            }
            3 -> (target as CreateArtworkFromTextActivity).apply {
                if (okio.s_2.g.g()) {
                    return@apply
                }
                // Launched for a result under REQUEST_PROMPT, the code that identifies this return
                // in the activity's result callback.
                startActivityForResult(
                    Intent(
                        this@apply,
                        PromptBuildActivity::class.java
                    ), REQUEST_PROMPT
                )
            }
            4 -> (target as SeaAllVideoActivity).apply {
                EventTracker.send("VideoGenPgClsBtnClose")
                finish()
            }
            5 -> (target as InspirationMergeActivity).apply {
                returnWithPrompt()
            }
            6 -> (target as StyleDetailActivity).apply {
                // Both events are posted only when style is non-null, while the analytics event
                // below still fires, with empty strings for a missing style or typeName extra.
                style?.run {
                    EventBus.getDefault().post(TryAStyleEvent(code,modelType, modelName,!isFree()))
                    EventBus.getDefault().post(IndexHolder(position))
                }

                EventTracker.sendParams("AIArtStyleInfoPgUseClk", "Style" to (style?.name ?:""),
                    "Tag" to (intent.getStringExtra("typeName") ?:""))
                finish()
            }
            7 -> (target as DiscordDialogFragment).apply {
                dismiss()
                // A fromTag equal to fromSub selects the subscription variant; any other value,
                // including null, logs the result variant.
                val data = if (fromTag == "fromSub") "Sub_close_discordcancel" else "Result_close_discordcancel"
                EventTracker.send(data)
            }
            else -> {
                (target as VideoUploadActivity).apply {
                    // Every type not listed above, such as 8 or -1, treats target as
                    // VideoUploadActivity and runs its back-press dispatch.
                    onBackPressedDispatcher.onBackPressed()
                }
            }

        }
    }
}
