/*
 * Turns a click into one of eight actions, chosen by the constructor id, and casts the untyped
 * context to the screen that action belongs to. Ids 0 to 6 map to fixed types, and any other id is
 * handled as a RetryDialog refusal. Branch 4, the largest, sends generation with the selected
 * style to the subscription page, an ad dialog or the generator, then gives a short vibration.
 * Several branches do nothing while okio.s_2.g.g() returns true. A context that does not match its
 * id throws ClassCastException.
 */
package com.example.aiart.ui.chris

import app.click.AdDialogFragment
import analytics.EventTracker
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.TextUtils
import android.view.View
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.creation.CreateArtworkV1Activity
import com.example.aiart.ui.home.CreateArtworkFromTextActivity
import com.example.aiart.ui.inspiration.generate.GenerateV2Fragment
import com.example.aiart.ui.more.AboutActivity
import com.example.aiart.ui.more.MoreFragment
import com.example.aiart.ui.result.dialog.RetryDialog
import com.example.aiart.ui.result.dialog.RetryEvent
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.loglib.AILog
import org.greenrobot.eventbus.EventBus

/**
 * 点击分发器：根据 [id] 把点击交给对应 Activity/Fragment 的处理逻辑。
 */
class ChrisClickListener(
    private val context: Any,   // 点击所属的 Activity/Fragment/View
    private val id: Int,        // 分支标识
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (id) {
            // AiCameraActivity：带回拍摄的图片路径
            0 -> {
                val activity = context as AiCameraActivity
                // Without a photo path the click is ignored and the screen stays open. With one,
                // result code 1216 and the "path" extra are exactly what
                // ChrisCallbackHandler.onActivityResult checks before compressing the image.
                if (!TextUtils.isEmpty(activity.photoPath)) {
                    val intent = Intent()
                    intent.putExtra("path", activity.photoPath)
                    activity.setResult(1216, intent)
                    activity.finish()
                }
            }

            // ChristmasFloatView
            1 -> {
                val floatView = context as ChristmasFloatView
                floatView.onClick()
            }

            // CreateArtworkV1Activity：返回
            2 -> {
                val activity = context as CreateArtworkV1Activity
                activity.finish()
            }

            // CreateArtworkFromTextActivity：返回
            3 -> {
                val activity = context as CreateArtworkFromTextActivity
                // The back click finishes the screen only when okio.s_2.g.g() returns false.
                if (!okio.s_2.g.g()) {
                    activity.finish()
                }
            }

            // GenerateV2Fragment：生成按钮
            4 -> {
                val fragment = context as GenerateV2Fragment
                val bean = fragment.getSelectedStyle()
                // A null style counts as not VIP. A userLevel of 1 is the only value treated here
                // as needing a subscription.
                val isVipStyle = bean != null && bean.userLevel == 1
                var vibrator: Vibrator? = null
                if (isVipStyle && !AppGlobal.isSubscribed()) {
                    // A/B 分组 "0" 中订阅页已展示过 2 次及以上时直接生成
                    var reachedShowLimit = false
                    if (AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                            .getString("abTestSubTag", "") == "0"
                    ) {
                        AILog.tag("SpUtils").i("getSharedIntPreferences  subShowCount")
                        // The count is read only when abTestSubTag equals "0". For any other tag,
                        // including the default "", reachedShowLimit stays false and the
                        // subscription page opens. For example, tag "0" with subShowCount 2 starts
                        // generation directly, while a count of 1 opens the page. Nothing here
                        // increments the count.
                        if (AppGlobal.application.getSharedPreferences("ai_art_sp", 0).getInt("subShowCount", 0) >= 2) {
                            reachedShowLimit = true
                        }
                    }
                    if (reachedShowLimit) {
                        fragment.generator.start()
                    } else {
                        val source = fragment.getSource()
                        val activity = fragment.requireActivity()
                        val styleName = bean?.name
                        // A blank source (empty or whitespace only) marks the entry as the home
                        // page, and any other value marks the generate page. The same source is
                        // passed again as the named argument.
                        val subFrom = if (source.isBlank()) {
                            Constants.SUB_FROM_HOME_PAGE
                        } else {
                            Constants.SUB_FROM_GENERAGE_PAGE
                        }
                        val intent = ArtSubActivity.createIntent(
                            activity,
                            subFrom,
                            styleName,
                            source = fragment.getSource()
                        )
                        fragment.subLauncher.launch(intent, null)
                    }
                } else if (AppGlobal.getAppConfig().showAd && !AppGlobal.isSubscribed() &&
                    !(bean != null && !bean.isFree())
                ) {
                    // Reached only by unsubscribed users when ads are enabled and the style is
                    // null or free. A non-free, non-VIP style skips the ad and starts the
                    // generator directly. What happens after the ad is decided by the fragment's
                    // adDialogListener.
                    val dialog = AdDialogFragment()
                    dialog.listener = fragment.adDialogListener
                    dialog.show(fragment.childFragmentManager, null)
                } else {
                    fragment.generator.start()
                }

                // 震动反馈
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= 31) {
                    val manager = AppGlobal.application.getSystemService("vibrator_manager") as? VibratorManager
                    if (manager != null) {
                        vibrator = manager.defaultVibrator
                    }
                } else {
                    vibrator = AppGlobal.application.getSystemService("vibrator") as? Vibrator
                }
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (sdkInt >= 26) {
                        // On API 26 and later this is 200 ms at amplitude 20, on the 1 to 255
                        // scale. Older versions take only a duration and vibrate at the device's
                        // default strength.
                        vibrator.vibrate(VibrationEffect.createOneShot(200L, 20))
                    } else {
                        vibrator.vibrate(200L)
                    }
                }
            }

            // AboutActivity：隐私政策
            5 -> {
                val activity = context as AboutActivity
                // This uses the same gate as branch 3. If starting the VIEW intent throws, the
                // exception is caught and the click ends with only the event logged.
                if (!okio.s_2.g.g()) {
                    EventTracker.logEvent("MyPgHelpPriPol")
                    val urlPolicy = Constants.URL_Policy
                    try {
                        val intent = Intent("android.intent.action.VIEW")
                        intent.data = Uri.parse(urlPolicy)
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }

            // MoreFragment：管理订阅 / 恢复购买
            6 -> {
                val fragment = context as MoreFragment
                if (!okio.s_2.g.g()) {
                    // Subscribers go to the Play Store subscriptions page, and others trigger
                    // restorePurchases. That call is skipped when subViewModel is null. The
                    // matching event is logged before either action.
                    if (AppGlobal.isSubscribed()) {
                        EventTracker.logEvent("MyPgMagSubClk")
                        try {
                            fragment.startActivity(
                                Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/account/subscriptions")
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        EventTracker.logEvent("MyPgRestoreClk")
                        fragment.subViewModel?.restorePurchases()
                    }
                }
            }

            // RetryDialog：拒绝
            else -> {
                val dialog = context as RetryDialog
                dialog.dismiss()
                // Posts RetryEvent(false) so EventBus subscribers learn the user declined, the
                // counterpart of the true value posted by ChrisClickHandler.
                EventBus.getDefault().post(RetryEvent(false))
                EventTracker.logEvent("RecNotifyPopWndwRecteClk")
            }
        }
    }
}
