/*
 * A click listener for several unrelated screens, where kind selects the branch and target is cast
 * to the type that branch needs. The branches cover dialogs, face cropping, the in-app review,
 * banners, video picking with a permission flow, save options and guide navigation. The else
 * branch handles every kind not listed, treating target as a SubGuide1Fragment. Only branch 8 uses
 * FastClickGuard. Preferences are written through AppGlobal into the shared "ai_art_sp" file, and
 * banner items are broadcast on the default EventBus.
 */
package com.example.aiart.comm.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import com.ai.lib.network.server.response_model.BannerItemBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ReviewCompleteListener
import com.example.aiart.ui.chris.ChrisFaceDetectActivity
import com.example.aiart.ui.chris.ChristmasIntroActivity
import com.example.aiart.ui.dialog.EvaluateAppDialogFragment
import com.example.aiart.ui.homepage.BannerViewHolder
import com.example.aiart.ui.homepage.ModelAdapter
import com.example.aiart.ui.homepage.SeaAllVideoActivity
import com.example.aiart.ui.makepicturesmode.FaceDetectActivity
import com.example.aiart.ui.makepicturesmode.GirlFriendGenerateActivity
import com.example.aiart.ui.result.dialog.SaveImgResultDialog
import com.example.aiart.ui.sub.fragment.SubGuide1Fragment
import com.example.aiart.ViewIds
import com.example.loglib.AILog
import com.google.android.play.core.review.ReviewManagerFactory
import analytics.EventTracker
import files.FileUtils
import nav.ItemUtils
import okio.FastClickGuard
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileOutputStream

class MultiActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as Dialog).let {
                EventTracker.AnalyticsTracker.report("PrmptBldrPgBldPmptCancel")
                it.dismiss()
            }
            1 -> with(target as ChrisFaceDetectActivity) {
                // Writes the cropped face into a fresh cache file and returns its path
                lastImageUrl =
                    (cacheDir.toString() + File.separator + "cacheimg_" + System.currentTimeMillis()) + ".jpg"
                val bitmap = binding.faceView.cropImageView.cropBitmap
                val str: String = lastImageUrl ?: ""
                // The file is written only when a cropped bitmap exists and the path is non-empty;
                // the result is returned in every case.
                if (bitmap != null && !TextUtils.isEmpty(str)) {
                    try {
                        // An existing file is deleted and then recreated, so the stream always
                        // starts from an empty file.
                        if (!FileUtils.fileExists(str)) {
                            FileUtils.createFile(str)
                        } else {
                            FileUtils.deleteFile(str)
                            FileUtils.createFile(str)
                        }
                        val fileOutputStream = FileOutputStream(File(str))
                        // The bitmap is compressed as JPEG at quality 80 and flushed before the
                        // stream is closed.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream)
                        fileOutputStream.flush()
                        FileUtils.closeStream(fileOutputStream)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val intent = Intent()
                intent.putExtra("path", lastImageUrl)
                // The path goes back under the "path" extra with result code 1215, and the
                // activity then finishes.
                setResult(1215, intent)
                finish()
            }
            2 -> {
                (target as ChristmasIntroActivity)
                    .onBackPressed()
                EventTracker.AnalyticsTracker.report("AIProfilePgBackClk")
            }
            3 -> with(target as EvaluateAppDialogFragment) {
                // Calls recordEvaluation with false, false before anything else.
                recordEvaluation(false, false)
                activity?.let {
                    // The global review flag is stored before the review flow is requested, and
                    // ReviewCompleteListener receives the manager and activity to handle
                    // completion; all of this is skipped when the fragment is detached.
                    AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                        .edit().putBoolean("triggerReviewGlobal", true).apply()
                    AILog.tag("logRateUs").i("reviewInApp")
                    val manager =
                        ReviewManagerFactory.create(it)
                    val task =
                        manager.requestReviewFlow()
                    task.addOnCompleteListener(ReviewCompleteListener(manager, it))
                    EventTracker.AnalyticsTracker.report("AppRateShw", Pair("Condition", "hah"))
                }
                // The event name is chosen by showDislike, and the same flag controls the
                // preference write below.
                EventTracker.AnalyticsTracker.report(
                    if (showDislike) "ReviewPopupRegLove"
                    else "ReviewPopupNewLove"
                )
                if (showDislike) {
                    // The disable flag for the second evaluation dialog is persisted only when the
                    // dislike variant was shown.
                    AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("appIsDisableEvaluateSecondDialog", true)
                        .apply()
                }
            }
            4 -> with(target as BannerViewHolder) {
                (bindingAdapter as ModelAdapter).getItem(bindingAdapterPosition)?.let {
                    EventBus.getDefault().post(it)
                    // A blank banner name falls back to the category name
                    val category: String = (if ((it is BannerItemBean)) {
                        // A banner named "  " reports its classify name, a banner with neither
                        // name reports "", and non-banner items always report "".
                        it.extJson?.name.takeUnless { name -> name.isNullOrBlank() }
                            ?: it.extJson?.classify?.name
                    } else null) ?: ""
                    EventTracker.AnalyticsTracker.report(
                        "InspringPgBannerClk", Pair(
                            "Category",
                            category
                        )
                    )
                }
            }
            5 -> with(target as SeaAllVideoActivity) {
                // There are three outcomes: with permission granted, the video picker opens; when
                // a rationale is due, the settings prompt is shown; otherwise the permission is
                // requested.
                if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(
                        this,
                        permission
                    )
                ) {
                    pickLauncher.launch(Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                ))
                } else if (shouldShowRequestPermissionRationale(permission)) {
                    showPermissionSettings(permission)
                } else {
                    permissionLauncher.launch(permission)
                }
                // The style event is sent regardless of the permission outcome, but only if the
                // adapter has an item at selectedPosition.
                videoAdapter.getItem(videoAdapter.selectedPosition)
                    ?.let {
                        EventTracker.AnalyticsTracker.report(
                            "VideoGenPgGenBtnClk",
                            Pair("Style",it.name)
                        )
                    }
            }
            6 -> with(target as FaceDetectActivity){
                finish()
                EventTracker.AnalyticsTracker.report("FaceRcgnztnPgBack")
            }
            7 -> with(target as GirlFriendGenerateActivity){
                finish()
                EventTracker.AnalyticsTracker.report("AIGirlGenPgClsBtnClose")
            }
            8 -> with(target as SaveImgResultDialog) {
                if (FastClickGuard.getInstance().isFastClick) return
                // The two booleans are reported as 1 or 0, so a watermarked image that is not high
                // resolution sends Watermak 1 and HighRes 0.
                EventTracker.AnalyticsTracker.report(
                    "SvArtwkPgSvClk",
                    Pair("Watermak", if (watermark) 1 else 0),
                    Pair("HighRes", if (highRes) 1 else 0)
                )
                // The dialog passes itself to the listener along with both choices, and a null
                // listener leaves only the analytics event.
                listener?.onResult(watermark, highRes, this)
            }
            else -> with(target as SubGuide1Fragment) {
                // Navigation uses the fragment's navOptions and passes no arguments to the second
                // guide page.
                ItemUtils.findNavController(this).navigate(
                    ViewIds.action_subGuide1Fragment_to_subGuide2Fragment,
                    null,
                    navOptions
                )
                EventTracker.AnalyticsTracker.report("NwUsrGdTttPgNxt")
            }
        }
    }
}
