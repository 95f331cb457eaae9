/*
 * Routes clicks from many screens through one listener: action picks a branch, and target is cast
 * to the type that branch needs. A listener built with a mismatched pair throws ClassCastException
 * on its first click, and any action outside 0 to 8 lands in the SubGuide2Fragment branch. Most
 * branches are a short UI step followed by an analytics event. Action 6 is the heavy one: it reads
 * the activity's modeItem, then starts generation, shows an ad dialog or opens ArtSubActivity
 * depending on payment state and stored preferences, and finally logs the click and vibrates.
 */
package com.example.aiart.ui.chris

import app.click.AdDialogFragment
import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.ui.dialog.EvaluateAppDialogFragment
import com.example.aiart.ui.inspiration.discover.DiscoverActivity
import com.example.aiart.ui.inspiration.generate.AnimationEndCallbackListener
import com.example.aiart.ui.inspiration.generate.AnimationEndListener
import com.example.aiart.ui.inspiration.generate.CustomSelectPicActivity
import com.example.aiart.ui.makepicturesmode.FaceDetectActivity
import com.example.aiart.ui.makepicturesmode.PictureSettingActivity
import com.example.aiart.ui.more.ConfirmDialog
import com.example.aiart.ui.result.dialog.SaveImgResultDialog
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.aiart.ui.sub.fragment.SubGuide2Fragment
import com.example.loglib.AILog
import kotlin.jvm.internal.Ref
import androidx.navigation.fragment.NavHostFragment

class ChrisClickListener4(
    val target: Any,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val activity = target as ChristmasIntroActivity
                // The same activity is passed both as the dialog's context and to the pick
                // listener, so whatever the listener does is tied to this activity.
                ChristmasIntroDialog(
                    activity, ChristmasIntroPickListener(activity)
                ).show()
                Analytics.onEvent("AIProfilePgTryNowClk")
            }

            1 -> {
                val dialog = target as EvaluateAppDialogFragment
                dialog.dismiss()
            }

            2 -> {
                // Target here is a shared mutable Boolean holder; each click flips it and copies
                // the new value into the view's selected state, e.g. false becomes true and the
                // view shows as selected.
                val flagRef = target as Ref.BooleanRef
                flagRef.element = !flagRef.element
                view.isSelected = flagRef.element
                Analytics.onEvent("GenFriendlyRemindDlgDSA")
            }

            3 -> {
                val activity = target as DiscoverActivity
                activity.finish()
            }

            4 -> {
                val activity = target as CustomSelectPicActivity
                // isShown is true only when the view and all its ancestors are visible, so a list
                // under a hidden parent also takes the show path.
                if (activity.vb.folderRv.isShown) {
                    activity.hideFolderList()
                } else {
                    activity.vb.folderRv.visibility = View.VISIBLE
                    // Fade the folder list in
                    val folderRv: View = activity.vb.folderRv
                    // clearAnimation drops any view animation still set on the list, and alpha
                    // then starts at 0 so the 200 ms fade always runs from fully transparent to
                    // opaque.
                    folderRv.clearAnimation()
                    folderRv.alpha = 0.0f
                    folderRv.visibility = View.VISIBLE
                    folderRv.animate().alpha(1.0f).setDuration(200L)
                        .setListener(AnimationEndCallbackListener(null))
                    activity.vb.arrowIv.setImageResource(R.drawable.icon_custom_sltpic_up)
                    // Rotate the arrow around its center
                    val arrowIv: View = activity.vb.arrowIv
                    // Rotates from -180 to 0 degrees about the arrow's own centre (0.5 of its
                    // width and height), turning it half a turn into its resting position in 200
                    // ms while it shows the up icon.
                    val animation = RotateAnimation(
                        -180.0f, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    animation.duration = 200L
                    animation.setAnimationListener(AnimationEndListener(null))
                    arrowIv.startAnimation(animation)
                }
            }

            5 -> {
                val activity = target as FaceDetectActivity
                Analytics.onEvent("FaceRcgnztnPgAtZmClk")
                val cropView = activity.vb.faceUView.cropImageView
                val point = cropView.faceMedalPoint
                // When faceMedalPoint is null the click only sends the analytics event and leaves
                // the crop view and flags untouched.
                if (point != null) {
                    // The scale is applied about the point's stored centre first, and only then is
                    // the stored offset added.
                    activity.vb.faceUView.cropImageView.postScale(
                        point.scale, point.centerX, point.centerY
                    )
                    activity.vb.faceUView.cropImageView.postTranslate(
                        point.translateX, point.translateY
                    )
                    // These three flags are assigned before doFaceDetect runs, so that run reads
                    // the new values.
                    activity.autoDetect = false
                    activity.isResultShown = true
                    activity.isAnalyticsSent = true
                    activity.doFaceDetect()
                }
            }

            6 -> {
                val activity = target as PictureSettingActivity
                // An early return here skips everything below, including the analytics event and
                // the vibration.
                if (okio.s_2.g.g()) return
                val modeList = activity.modeItem
                // With no modeItem nothing is started, but the analytics event and vibration below
                // still run.
                if (modeList != null) {
                    Log.d("userLevelTag", "userLevel: ${modeList.userLevel}")
                    // userLevel picks the gate. Level 0 shows an ad dialog when ads are enabled
                    // and nothing is paid. Level 1 passes with any paid product. Level 2 needs a
                    // paid product that is not a free trial. Any other value starts nothing.
                    when (modeList.userLevel) {
                        0 -> {
                            val enable = AppGlobal.getConfigInfo().showAd
                            // Generation starts at once if ads are off or a product is paid;
                            // otherwise the ad dialog is shown, and its outcome goes to
                            // activity.adDialogListener.
                            if (enable && !AppGlobal.hasPaidProduct()) {
                                val dialog = AdDialogFragment()
                                dialog.listener = activity.adDialogListener
                                dialog.show(activity.supportFragmentManager, null)
                            } else {
                                activity.viewModel.startGenerate()
                            }
                        }

                        1 -> {
                            if (AppGlobal.hasPaidProduct()) {
                                activity.viewModel.startGenerate()
                            } else {
                                // Only when abTestSubTag is "0" does subShowCount decide. At 2 or
                                // more, generation starts without the subscription screen: count 1
                                // opens ArtSubActivity, count 2 skips it. Any other tag value
                                // always opens the subscription screen.
                                val mode =
                                    AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                                        .getString("abTestSubTag", "")
                                var noSub = false
                                if (mode == "0") {
                                    AILog.tag("SpUtils").i("getSharedIntPreferences  subShowCount")
                                    val tip =
                                        AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                                            .getInt("subShowCount", 0)
                                    noSub = tip >= 2
                                }
                                if (noSub) {
                                    activity.viewModel.startGenerate()
                                } else {
                                    val intent = ArtSubActivity.createIntent(
                                        activity, Constants.SUB_FROM_IMAGE_PLAY,
                                        modeList.buriedTag, modeList.name, code = modeList.code
                                    )
                                    // Launching through resultLauncher sends ArtSubActivity's
                                    // result back to the activity's registered callback rather
                                    // than to this listener.
                                    activity.resultLauncher.launch(intent, null)
                                }
                            }
                        }

                        2 -> {
                            if (AppGlobal.hasPaidProduct() && !AppGlobal.isFreeTrialProduct()) {
                                activity.viewModel.startGenerate()
                            } else {
                                // Level 2 reuses the same preference check as level 1, reading
                                // both values from the "ai_art_sp" file.
                                val mode =
                                    AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                                        .getString("abTestSubTag", "")
                                var noSub = false
                                if (mode == "0") {
                                    AILog.tag("SpUtils").i("getSharedIntPreferences  subShowCount")
                                    val tip =
                                        AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                                            .getInt("subShowCount", 0)
                                    noSub = tip >= 2
                                }
                                if (noSub) {
                                    activity.viewModel.startGenerate()
                                } else {
                                    val from = Constants.SUB_FROM_IMAGE_PLAY
                                    val category = modeList.buriedTag
                                    val styleName = modeList.name
                                    val styleCode = modeList.code
                                    // This intent is built directly and carries origin, category,
                                    // style and code, plus INTENT_KEY_FILTER_FREE_TRY set to true.
                                    val intent = Intent(activity, ArtSubActivity::class.java)
                                    intent.putExtra(
                                        Constants.INTENT_KEY_OPEN_FROM,
                                        from
                                    )
                                    intent.putExtra(
                                        Constants.INTENT_KEY_CATEGORY,
                                        category
                                    )
                                    intent.putExtra(Constants.INTENT_KEY_STYLE, styleName)
                                    intent.putExtra(Constants.INTENT_KEY_FILTER_FREE_TRY, true)
                                    intent.putExtra(Constants.INTENT_KEY_CODE, styleCode)
                                    Log.d(
                                        "ArtSubActivityTag",
                                        "start: category = ${category} style = ${styleName}"
                                    )
                                    activity.resultLauncher.launch(intent, null)
                                }
                            }
                        }
                    }
                }
                // Sent on every click that gets past the early return, whether or not anything was
                // started; a missing modeItem gives an empty Category and Style.
                Analytics.onEvent(
                    "ImgToImgGenPgGenBtnClk",
                    Pair("Category", activity.modeItem?.buriedTag ?: ""),
                    Pair("Style", activity.modeItem?.name ?: "")
                )
                // From API 31 (S) the vibrator comes from VibratorManager, and before that from
                // VIBRATOR_SERVICE; the as? casts yield null when the service is missing, which
                // skips vibration.
                val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    (AppGlobal.application.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)
                        ?.defaultVibrator
                } else {
                    AppGlobal.application.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                }
                if (vibrator != null && vibrator.hasVibrator()) {
                    // On API 26 and above this is a 200 ms one-shot at amplitude 20 on the 1 to
                    // 255 scale; older devices get a 200 ms vibration at default strength.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val effect = VibrationEffect.createOneShot(200, 20)
                        vibrator.vibrate(effect)
                    } else {
                        vibrator.vibrate(200)
                    }
                }
            }

            7 -> {
                val dialog = target as ConfirmDialog
                dialog.e(false, false)
                // confirmAction is nullable; when it is unset, the click ends after the call
                // above.
                dialog.confirmAction?.run()
            }

            8 -> {
                val dialog = target as SaveImgResultDialog
                // frameSelected is set before updateTitleTabs so the tabs are redrawn from the new
                // value.
                dialog.frameSelected = true
                dialog.updateTitleTabs()
                Analytics.onEvent("SvArtwkPgFrmClk")
            }

            else -> {
                // This is the fallback for every unlisted action, so such a listener must be given
                // a SubGuide2Fragment; it navigates to the next guide step using the fragment's
                // navOptions.
                val fragment = target as SubGuide2Fragment
                NavHostFragment.findNavController(fragment).navigate(
                    R.id.action_subGuide2Fragment_to_subGuide3Fragment, null,
                    fragment.navOptions
                )
                Analytics.onEvent("NewUsrGdGirlPgNxt")
            }
        }
    }
}
