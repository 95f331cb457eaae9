/*
 * Routes one View click to one of eleven branches, actions 0 through 9 plus an else, chosen by the
 * integer action fixed at construction. Each branch casts target to the type it expects, so a
 * target that does not match its action throws ClassCastException on click. The listener keeps
 * only those two constructor values, and all other state lives in the target. Most branches act on
 * the target by dismissing a dialog, finishing an activity, adjusting an image or swapping views,
 * and several of them also log an analytics event through EventTracker.
 */
package com.example.aiart.comm.view

import android.content.Context
import android.view.View
import analytics.EventTracker
import callback.ActionCallback
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.chris.ChrisFaceDetectActivity
import com.example.aiart.ui.dialog.EvaluateAppDialogFragment
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel
import com.example.aiart.ui.inspiration.CreateArtworkFragment
import com.example.aiart.ui.inspiration.generate.AllStylesDialog
import com.example.aiart.ui.inspiration.generate.GenerateV2Fragment
import com.example.aiart.ui.inspiration.generate.ReferencePhotoDialogFragment
import com.example.aiart.ui.more.AboutActivity
import com.example.aiart.ui.result.dialog.RetryDialog
import com.example.aiart.ui.video.VideoTrimActivity

// Handles different types of click actions, chosen by action
class ActionClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> { // BodyPieceView click
                // Passes the view's own selectedIndex and label to its listener, and nothing
                // happens when listener is null.
                val view = target as BodyPieceView
                view.listener?.onPieceSelected(view.selectedIndex, view.label)
            }
            1 -> { // Chris face detection click
                val activity = target as com.example.aiart.ui.chris.ChrisFaceDetectActivity
                val EVENT_ID_3 = "FaceRcgnztnPgAtZmClk"
                EventTracker.AnalyticsTracker.logEvent(EVENT_ID_3)
                val point = activity.binding.faceUView.cropImageView.faceMedalPoint
                // When faceMedalPoint is null the click does nothing; otherwise the crop view is
                // first scaled by s around (x, y) and then translated by (dx, dy), in that order.
                point?.let {
                    activity.binding.faceUView.cropImageView.postScale(it.s, it.x, it.y)
                    activity.binding.faceUView.cropImageView.postTranslate(it.dx, it.dy)
                    // These flags are set before the detection reruns so that it sees the zoomed state.
                    activity.isFirstCheck = false
                    activity.isZoomedIn = true
                    activity.setupCropListener()
                }
            }
            2 -> { // Close callback
                val closeCallback = target as ActionCallback
                closeCallback.invoke()
            }
            3 -> { // Evaluate app dialog negative button
                val fragment = target as EvaluateAppDialogFragment
                // binding is force-unwrapped on each line, so this branch throws if the fragment's
                // binding is null; the three changes replace the content and the background icons
                // with the success content.
                fragment.binding!!.vgContent.visibility = View.INVISIBLE
                fragment.binding!!.vgBgIcons.visibility = View.INVISIBLE
                fragment.binding!!.vgSuccessContent.visibility = View.VISIBLE
                // Stores appIsDisableEvaluateSecondDialog = true in the private ai_art_sp
                // preferences; apply() updates memory at once and writes to disk asynchronously.
                val sp = AppGlobal.application
                    .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                sp.edit()
                    .putBoolean("appIsDisableEvaluateSecondDialog", true)
                    .apply()
                EventTracker.AnalyticsTracker.logEvent("ReviewPopupRegDislike")
            }
            4 -> { // CreateArtworkFragment inspiration click
                val fragment = target as CreateArtworkFragment
                // The prompt list loads and the event is logged only when okio.s_2.g.g() returns
                // false; the cast throws if the fragment's viewModel is not a
                // CreateArtworkFromTextViewModel.
                if (!okio.s_2.g.g()) {
                    val vm = fragment.viewModel as CreateArtworkFromTextViewModel
                    vm.loadInspiredPromptList()
                    EventTracker.AnalyticsTracker.logEvent("FreeStlPgInspirationClk")
                }
            }
            5 -> { // AllStylesDialog click
                val dialog = target as AllStylesDialog
                dialog.dismiss()
            }
            6 -> { // GenerateV2Fragment reference photo click
                val fragment = target as GenerateV2Fragment
                EventTracker.AnalyticsTracker.logEvent("AIArtPgAddImgQuestionClk")
                // Each click builds a new ReferencePhotoDialogFragment and passes it the
                // fragment's childFragmentManager and null.
                ReferencePhotoDialogFragment().i(fragment.childFragmentManager, null)
            }
            7 -> { // AboutActivity click, no further action
                target as AboutActivity
                AppGlobal.application
            }
            8 -> { // RetryDialog dismiss click
                val dialog = target as RetryDialog
                dialog.dismiss()
                EventTracker.AnalyticsTracker.logEvent("RecNotifyPopWndwClsClk")
            }
            9 -> { // VideoTrimActivity back click
                val activity = target as VideoTrimActivity
                // finish() only schedules the activity to close, so the event below is still
                // logged.
                activity.finish()
                EventTracker.AnalyticsTracker.logEvent("VideoCropPgBack")
            }
            else -> { // Forwards the click to the text field component
                (target as com.google.android.material.textfield.l_2).w()
            }
        }
    }
}
