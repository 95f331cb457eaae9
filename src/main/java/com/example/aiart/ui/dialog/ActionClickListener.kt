/*
 * Routes click events from many screens through one View.OnClickListener. The constructor pairs a
 * host object with an integer action. onClick switches on that action, casts the host to the
 * screen type that value belongs to, and runs that screen's handler against its bindings, view
 * models and fields. The handlers submit feedback, start generation with a short vibration, save a
 * cropped face to the cache dir and open picture settings, and choose between a subscription
 * screen, an ad dialog or generation. Others close dialogs or activities, or toggle video playback
 * with an animated progress marker. The listener keeps no state of its own, and every effect goes
 * to the host it was built with.
 */
package com.example.aiart.ui.dialog

import app.click.AdDialogFragment
import analytics.AnalyticsTracker
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Parcelable
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.example.aiart.comm.view.dp
import com.example.aiart.ui.home.CreateArtworkFromTextActivity
import com.example.aiart.ui.inspiration.CreateArtworkFragment
import com.example.aiart.ui.inspiration.generate.CustomSelectPicActivity
import com.example.aiart.ui.makepicturesmode.FaceDetectActivity
import com.example.aiart.ui.makepicturesmode.GirlFriendGenerateActivity
import com.example.aiart.ui.makepicturesmode.PictureSettingActivity
import com.example.aiart.ui.more.MoreDialogFragment
import com.example.aiart.ui.result.dialog.SaveImgResultDialog
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.aiart.ui.sub.fragment.SubGuide3Fragment
import com.example.aiart.ui.video.ProgressUpdateListener
import com.example.aiart.ui.video.VideoTrimActivity
import com.example.loglib.AILog
import java.io.File
import java.io.FileOutputStream
import okio.s_2
import utils.FileUtils

/**
 * The action must match the host's type. Values 0 to 8 each expect one specific class, and any
 * other value, negative ones included, falls to the VideoTrimActivity branch. A mismatched pair
 * throws ClassCastException on the first click.
 */
class ActionClickListener(val target: Any, val action: Int) : View.OnClickListener {
    /**
     * Only action 1 forwards view; every other branch ignores it.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val target = target as EvaluateAppDialogFragment
                // binding is force-unwrapped, so this click must arrive while the dialog's view
                // exists. The text is trimmed, so input made only of whitespace counts as empty
                // and submits nothing.
                val content = target.binding!!.edFeedback.text.toString().trim()
                if (content.isNotEmpty()) {
                    target.viewModel.submitFeedback(content)
                }
            }
            1 -> {
                CreateArtworkFromTextActivity.showReferenceDialog(target as CreateArtworkFromTextActivity, view)
            }
            2 -> {
                val target = target as CreateArtworkFragment
                // Generation runs only when s_2.g.g() returns false; otherwise the click does
                // nothing, not even the analytics event.
                if (!s_2.g.g()) {
                    //立即生成点击
                    if (target.binding.etInputPrompt.text?.trim()?.isBlank() != true) {
                        AnalyticsTracker.sendEvent("FreeStlPgGenBtnClk")
                        target.viewModel.remainFreeGenerationTimes()
                        //震动
                        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            AppGlobal.instance.getSystemService(Context.VIBRATOR_MANAGER_SERVICE).let {
                                (it as? VibratorManager)?.defaultVibrator
                            }
                        } else {
                            @Suppress("DEPRECATION")
                            AppGlobal.instance.getSystemService(Context.VIBRATOR_SERVICE).let {
                                it as? Vibrator
                            }
                        }
                        vibrator?.let {
                            if (it.hasVibrator()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // This is one 200 ms pulse at amplitude 20 on the 1–255 scale.
                                    // Before API 26 only the duration can be set, so the legacy
                                    // call uses the device's default strength.
                                    it.vibrate(VibrationEffect.createOneShot(200, 20))
                                } else {
                                    @Suppress("DEPRECATION")
                                    it.vibrate(200)
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                val target = target as CustomSelectPicActivity
                target.finish()
            }
            4 -> {
                val target = target as FaceDetectActivity
                val modeItemBean = target.modeItem
                if (modeItemBean != null) {
                    // A new file name is built from the cache dir plus the current time in
                    // milliseconds, as <cacheDir>/cacheimg_<millis>.jpg. It is stored on the
                    // activity before saving, so the extras below read the same path.
                    target.cachedImagePath = target.cacheDir.toString() + File.separator + "cacheimg_" + System.currentTimeMillis() + ".jpg"
                    val cropBitmap = target.vb.faceView.cropImageView.cropBitmap
                    val cachePath = target.cachedImagePath
                    if (cropBitmap != null && !TextUtils.isEmpty(cachePath)) {
                        try {
                            var fos: FileOutputStream? = null
                            if (!FileUtils.exists(cachePath!!)) {
                                FileUtils.createFile(cachePath!!)
                            } else {
                                FileUtils.delete(cachePath!!)
                                FileUtils.createFile(cachePath)
                            }
                            val file = File(cachePath)
                            fos = FileOutputStream(file)
                            // The crop is written as JPEG at quality 80. Any exception while
                            // writing is only printed, and the activity below is still opened.
                            cropBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                            fos.flush()
                            FileUtils.closeQuietly(fos)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    val imagePath = target.cachedImagePath
                    val originalImageHashCode = target.originalImageHashCode
                    val intent = Intent(target, PictureSettingActivity::class.java)
                    intent.putExtra("imagePath", imagePath)
                    intent.putExtra("originalImageHashCode", originalImageHashCode)
                    intent.putExtra("data", modeItemBean)
                    // The cast null as Parcelable? picks the Parcelable overload of putExtra, so
                    // the resultData key is present but null.
                    intent.putExtra("resultData", null as Parcelable?)
                    target.startActivity(intent)
                }
                // This event is sent on every click, even when modeItem is null and nothing opens.
                AnalyticsTracker.sendEvent("FaceRcgnztnPgDone")
            }
            5 -> {
                val target = target as GirlFriendGenerateActivity
                // As in action 2, the whole branch, vibration included, runs only when s_2.g.g()
                // returns false. The vibration fires even when dataBean is null.
                if (!s_2.g.g()) {
                    val data = target.dataBean
                    if (data != null) {
                        // There are three outcomes. An unpaid user on a subscription item sees the
                        // subscription screen, unless the A/B check below allows generation. An
                        // unpaid user on a free item sees an ad dialog when the config enables
                        // ads. Everyone else generates directly.
                        if (data.needSub() && !AppGlobal.hasPaidProduct()) {
                            var showAb = false
                            val abTestSubTag = AppGlobal.instance.getSharedPreferences("ai_art_sp", 0).getString("abTestSubTag", "")
                            // showAb turns true only when abTestSubTag is "0" and subShowCount is
                            // at least 2. For example, tag "0" with count 2 generates, while tag
                            // "0" with count 1, or any other tag, launches the subscription
                            // screen.
                            if (abTestSubTag == "0") {
                                AILog.tag("SpUtils").i("getSharedIntPreferences  subShowCount")
                                if (AppGlobal.instance.getSharedPreferences("ai_art_sp", 0).getInt("subShowCount", 0) >= 2) {
                                    showAb = true
                                }
                            }
                            if (showAb) {
                                target.viewModel.remainFreeGenerationTimes()
                            } else {
                                val intent = ArtSubActivity.createIntent(target, Constants.SUB_FROM_TATTOO_PLAY, data.buriedTag, data.name, code = data.code)
                                // The result comes back through the activity's resultLauncher; no
                                // launch options are passed.
                                target.resultLauncher.launch(intent, null)
                            }
                        } else if (AppGlobal.getConfigInfo().showAd && !AppGlobal.hasPaidProduct() && !data.needSub())  {
                            // The ad dialog reports back through the activity's adDialogListener
                            // and is shown with no fragment tag.
                            AdDialogFragment().apply {
                                listener = target.adDialogListener
                            }.show(target.supportFragmentManager, null)
                        } else {
                            target.viewModel.remainFreeGenerationTimes()
                        }
                    }
                    //震动
                    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        AppGlobal.instance.getSystemService(Context.VIBRATOR_MANAGER_SERVICE).let {
                            (it as? VibratorManager)?.defaultVibrator
                        }
                    } else {
                        @Suppress("DEPRECATION")
                        AppGlobal.instance.getSystemService(Context.VIBRATOR_SERVICE).let {
                            it as? Vibrator
                        }
                    }
                    vibrator?.let {
                        if (it.hasVibrator()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                it.vibrate(VibrationEffect.createOneShot(200, 20))
                            } else {
                                @Suppress("DEPRECATION")
                                it.vibrate(200)
                            }
                        }
                    }
                }
            }
            6 -> {
                val target = target as MoreDialogFragment
                target.dismiss()
            }
            7 -> {
                val target = target as SaveImgResultDialog
                // showEnhanced is cleared before updateTitleTabs so the tabs are redrawn from the
                // new flag.
                target.showEnhanced = false
                target.updateTitleTabs()
                AnalyticsTracker.sendEvent("SvArtwkPgOrgnlClk")
            }
            8 -> {
                val target = target as SubGuide3Fragment
                // This opens the subscription screen tagged as coming from the guide, then
                // finishes the guide's activity.
                ArtSubActivity.startFrom(
                        target.requireActivity(),
                        Constants.SUB_FROM_GUIDE
                )
                target.requireActivity().finish()
                AnalyticsTracker.sendEvent("NwUsrGdHdshtPgNext")
            }
            else -> {
                val target = target as VideoTrimActivity
                val player = target.binding.videoView
                // The current position is saved before toggling, so a later start animates from
                // where playback stopped.
                target.lastLeftProgressPos = player.currentPosition.toLong()
                if (player.isPlaying) {
                    player.pause()
                    target.stopProgressAnimation()
                } else {
                    player.start()
                    // Any running progress animation is stopped before a new one starts, so the
                    // old animator does not keep moving the marker alongside the new one.
                    target.stopProgressAnimation()
                    if (target.binding.progressView.visibility == View.GONE) {
                        target.binding.progressView.visibility = View.VISIBLE
                    }
                    val progressLayoutParams =
                        target.binding.progressView.layoutParams as FrameLayout.LayoutParams
                    // The marker moves in pixels from 35dp plus the scaled left position to 35dp
                    // plus the scaled right position, both measured from scrollOffset. For
                    // example, lastLeft 1000, right 4000, scrollOffset 500 and frameWidthRatio 0.1
                    // give a start of 35dp + 50 and an end of 35dp + 350.
                    val animator = ValueAnimator.ofInt(
                        (35.dp + (target.lastLeftProgressPos - target.scrollOffset) * target.frameWidthRatio).toInt(),
                        (35.dp + (target.rightProgressPos - target.scrollOffset) * target.frameWidthRatio).toInt()
                    ).apply {
                        // The duration is the position gap in milliseconds, and scrollOffset
                        // cancels out, so the example above runs 3000 ms. The linear interpolator
                        // keeps the marker's speed constant over that time.
                        duration =
                            (target.rightProgressPos - target.scrollOffset - (target.lastLeftProgressPos - target.scrollOffset)).toLong()
                        interpolator = LinearInterpolator()
                        addUpdateListener(
                            ProgressUpdateListener(
                                progressLayoutParams,
                                target
                            )
                        )
                        start()
                    }
                    // The animator is stored on the activity so stopProgressAnimation can reach
                    // it, and progressRunnable is posted to the main handler alongside it.
                    target.progressAnimator = animator
                    target.mainHandler.post(target.progressRunnable)
                }
                // isPlaying is read after the toggle, so the icon shows the new state.
                target.updatePlayIcon(player.isPlaying)
            }
        }
    }
}
