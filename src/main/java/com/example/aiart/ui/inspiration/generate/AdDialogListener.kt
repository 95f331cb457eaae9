/*
 * Implements the ad dialog's two callbacks for the generate fragment. Watching an ad first
 * notifies the fragment's view model, then logs an analytics event that describes the current
 * generation settings. Subscribing opens the subscription screen through the fragment's result
 * launcher. Every value is read from the fragment when the callback fires, so it reflects the
 * style, prompt, ratio and image selected at that moment.
 */
package com.example.aiart.ui.inspiration.generate

import android.content.Intent
import android.text.TextUtils
import app.analytics.EventTracker
import app.click.AdDialogCallback
import com.ai.lib.model.Constants
import com.example.aiart.ui.sub.activity.ArtSubActivity

class AdDialogListener(private val fragment: GenerateV2Fragment) : AdDialogCallback {

    override fun onWatchAdGenerate(leftNum: Int) {
        fragment.viewModel.onAdWatched()

        val curStyleInfo =
            fragment.styleAdapter?.styleList?.find { it.code == fragment.getSelectedStyleCode() }
        EventTracker.logEvent("AdGenerateWatchGene", mutableMapOf<String, Any?>().apply {
            put("From", "Generate")
            put("Style", curStyleInfo?.name ?: "None")
            val prompt = fragment.getPromptText()
            put("Prompt", prompt)
            var cacheSource = "UsrInput"
            // Every key is checked and the last one whose stored prompt equals the current prompt
            // wins: with {"Hot": "a cat"} and prompt "a cat", PromptSrc is "Hot"; with no match it
            // stays "UsrInput".
            fragment.mPromptSrcHashMap.keys.forEach {
                if (fragment.mPromptSrcHashMap[it] == prompt) {
                    cacheSource = it
                }
            }
            put("PromptSrc", cacheSource)
            val ratioStr = fragment.ratioAdapter?.getFirstScales()?.desc
            put("AspectRaio", ratioStr)
            // TextUtils.isEmpty treats both null and "" as empty, so AddImg is 1 only when an
            // image path is set.
            put(
                "AddImg",
                if (TextUtils.isEmpty(fragment.imagePath)) 0 else 1
            )
            put("ModelName", fragment.styleModelName)
            put("LeftNum", leftNum)
        })
    }

    override fun onSubscribe() {
        // 设置点击广告按钮跳转到付费页时记录的数据
        val styleCode = fragment.getSelectedStyleCode()
        val activity = fragment.requireActivity()
        val styleName = fragment.getSelectedStyle()?.name
        // from 和 创建任务页面相关，需根据style区分
        val subFrom = if (styleCode.isBlank()) {
            Constants.SUB_FROM_HOME_PAGE
        } else {
            Constants.SUB_FROM_GENERAGE_PAGE
        }
        val number = fragment.getSelectedStyleCode()
        val intent: Intent = ArtSubActivity.createIntent(
            activity,
            subFrom,
            styleName,
            styleCode = number
        )
        // Launching through the fragment's launcher makes the subscription result come back to the
        // fragment.
        fragment.subResultLauncher.launch(intent, null)
    }
}
