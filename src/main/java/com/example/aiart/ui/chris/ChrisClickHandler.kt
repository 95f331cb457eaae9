/*
 * Turns a click into one of eight actions, chosen by the id fixed at construction, and casts the
 * untyped context to the screen or callback that action needs. Ids 0 to 6 each expect a specific
 * type, and any other id is treated as a RetryDialog confirmation. A context that does not match
 * its id throws ClassCastException on click. Most branches close or change a screen and then log a
 * tracking event, and the clicked view is never read.
 */
package com.example.aiart.ui.chris

import analytics.EventTracker
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.ui.dialog.EvaluateAppDialogFragment
import com.example.aiart.ui.inspiration.CreateArtworkFragment
import com.example.aiart.ui.inspiration.generate.GenerateV2Fragment
import com.example.aiart.ui.makepicturesmode.PictureSettingActivity
import com.example.aiart.ui.more.AboutActivity
import com.example.aiart.ui.more.AboutDialogListener
import com.example.aiart.ui.more.AccountDeleteDialog
import com.example.aiart.ui.result.dialog.RetryDialog
import com.example.aiart.ui.result.dialog.RetryEvent
import org.greenrobot.eventbus.EventBus

/**
 * 点击分发器：根据 [id] 把点击交给对应 Activity/Fragment 的处理逻辑。
 */
class ChrisClickHandler(
    private val context: Any,
    private val id: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            // ChrisFaceDetectActivity：返回
            0 -> {
                val activity = context as ChrisFaceDetectActivity
                activity.finish()
                EventTracker.logEvent("FaceRcgnztnPgBack")
            }

            // 直接执行传入的回调
            1 -> {
                // The cast checks only that the context is a no-argument function. The lambda then
                // runs with no logging or other side effect.
                @Suppress("UNCHECKED_CAST")
                val callback = context as () -> Unit
                callback.invoke()
            }

            // EvaluateAppDialogFragment：稍后再说
            2 -> {
                val fragment = context as EvaluateAppDialogFragment
                fragment.dismiss()
                // The "maybe later" time is stored only when justUploadDetail is true, under
                // maybeLaterTimestamp in the ai_art_sp preferences. apply writes it in the
                // background. The same flag also picks which of the two event names is logged.
                if (fragment.justUploadDetail) {
                    AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                        .edit()
                        .putLong("maybeLaterTimestamp", System.currentTimeMillis())
                        .apply()
                }
                val eventName = if (fragment.justUploadDetail) "ReviewPopupRegLater" else "ReviewPopupNewLater"
                EventTracker.logEvent(eventName)
            }

            // CreateArtworkFragment：清空提示词
            3 -> {
                val fragment = context as CreateArtworkFragment
                fragment.binding.etInputPrompt.text?.clear()
                // checkRecommendPrompt is called after the text is cleared, so it works on the
                // empty prompt.
                fragment.checkRecommendPrompt()
                EventTracker.logEvent("FreeStlPgClearPrmpt")
            }

            // GenerateV2Fragment：已选图片时清除，否则去选图
            4 -> {
                val fragment = context as GenerateV2Fragment
                // An empty or null imagePath means no image is picked yet, so the click opens the
                // picker and logs the event. Otherwise it sets the path to "", restores the
                // add-image label and icon, and hides the badges, so the next click opens the
                // picker again.
                if (!TextUtils.isEmpty(fragment.imagePath)) {
                    fragment.imagePath = ""
                    fragment.binding.stylesAndWanFaContainer.addImageIv
                        .setText(fragment.getString(R.string.add_image))
                    fragment.binding.stylesAndWanFaContainer.albumImgFlagV.setVisibility(View.GONE)
                    fragment.binding.stylesAndWanFaContainer.addImageLogoIv
                        .setImageResource(R.drawable.icon_generate_menu_add_img)
                    fragment.binding.stylesAndWanFaContainer.removeLogoIv.setVisibility(View.GONE)
                } else {
                    fragment.pickImageLauncher.launch()
                    EventTracker.logEvent("AIArtPgAddImgClk")
                }
            }

            // PictureSettingActivity：关闭
            5 -> {
                (context as PictureSettingActivity).finish()
                EventTracker.logEvent("ImgToImgGenPgClsBtnClk")
            }

            // AboutActivity：删除账号
            6 -> {
                val activity = context as AboutActivity
                // The delete flow runs only when okio.s_2.g.g() returns false; otherwise the click
                // does nothing, not even log. The dialog is shown with an empty tag and a listener
                // built from the activity and 0.
                if (!okio.s_2.g.g()) {
                    EventTracker.logEvent("MyPgHelpDelAcc")
                    val listener = AboutDialogListener(activity, 0)
                    val dialog = AccountDeleteDialog()
                    dialog.listener = listener
                    dialog.show(activity.supportFragmentManager, "")
                }
            }

            // RetryDialog：同意
            else -> {
                val dialog = context as RetryDialog
                dialog.dismiss()
                // Posting RetryEvent(true) on the default EventBus tells subscribers the user
                // agreed. ChrisClickListener's fallback branch posts false for a refusal.
                EventBus.getDefault().post(RetryEvent(true))
                EventTracker.logEvent("RecNotifyPopWndwEPClk")
            }
        }
    }
}
