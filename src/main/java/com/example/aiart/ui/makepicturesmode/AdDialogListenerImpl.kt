/*
 * Turns the ad dialog's outcomes into actions on the PictureSettingActivity it holds. A reward or
 * a failed ad becomes a ResultEvent tagged with that activity's fromTag and posted on EventBus,
 * where the activity's onEvent picks it up. A watched ad refreshes the free-generation count and
 * logs an analytics event, and choosing to subscribe opens the subscription page through the
 * activity's subLauncher.
 */
package com.example.aiart.ui.makepicturesmode

import analytics.EventTracker
import ads.callback.AdBean
import app.click.AdDialogCallback
import app.click.ResultEvent
import com.ai.lib.model.AspectRatio
import com.ai.lib.model.Constants
import com.example.aiart.ui.sub.activity.ArtSubActivity
import org.greenrobot.eventbus.EventBus

/**
 * 画面设置界面的广告弹窗回调
 * 看完广告后刷新剩余次数并上报，选择订阅时跳转订阅页
 */
class AdDialogListenerImpl(private val activity: PictureSettingActivity) : AdDialogCallback {
    /** The ad's reward, or that none could be shown, reaches the screen as its ResultEvent. */
    override fun goReward() = EventBus.getDefault().post(ResultEvent(activity.fromTag, true))

    /**
     * Posts a failed ResultEvent. The activity's onEvent then still starts generation and also
     * asks VideoAdManager to play a video ad.
     */
    override fun f(adBean: AdBean) = EventBus.getDefault().post(ResultEvent(activity.fromTag, false))

    override fun onAdWatched(leftNum: Int) {
        // The new count arrives through remainFreeGenerationTimes, whose observer in the activity
        // may start generation again.
        activity.viewModel.queryRemainFreeGenerationTimes()
        val params = LinkedHashMap<String, Any?>()
        params["From"] = activity.modeItem?.name
        params["Style"] = "None"
        params["Prompt"] = "None"
        params["PromptSrc"] = "None"
        params["AspectRaio"] = AspectRatio.getRatioId(activity.adapter?.getSelectedItem()?.desc)
        params["AddImg"] = 1
        params["ModelName"] = activity.modeItem?.modelType
        params["LeftNum"] = leftNum
        EventTracker.logEvent("AdGenerateWatchGene", params)
    }

    override fun onSubscribe() {
        activity.modeItem?.let { itemBean->
            val intent = ArtSubActivity.buildIntent(activity,
                Constants.SUB_FROM_IMAGE_PLAY,itemBean.buriedTag,itemBean.name,true,itemBean.code)
            activity.subLauncher.launch(intent)
        }
    }

}
