/*
 * Routes a click to one of six screen actions chosen by kind, casting target to the type that case
 * expects, so each listener must be built with a matching target and kind or the cast throws
 * ClassCastException. Kinds 0 to 4 each have their own case, and any other kind is treated as a
 * VideoTrimActivity. Several cases first ask s_2.g.g() and do nothing when it returns true. Most
 * cases log an EventTracker event beside the action.
 */
package com.example.aiart.comm.view

import analytics.EventTracker
import android.app.Dialog
import android.view.View
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel
import com.example.aiart.ui.inspiration.CreateArtworkFragment
import com.example.aiart.ui.inspiration.InspirationGalleryActivity
import com.example.aiart.ui.inspiration.vm.InspirationVm
import com.example.aiart.ui.result.dialog.SaveImgResultDialog
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.aiart.ui.video.VideoTrimActivity
import okio.s_2

class ActionClickListener3(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> ((target) as Dialog) .let {
                it.dismiss()
            }

            // The event is logged before anything else, so it is recorded even when the inner
            // dialog is null and cancel() is skipped.
            1 -> ((target) as GeneratingActivity.BackConfirmDialog) .let {
                EventTracker.instance.logEvent("GenFriendlyRemindDlgCls")
                it.dialog?.cancel()
                // dismiss() is the dialog's public way to call onConfirm(false).
                it.dismiss()
            }

            2 -> ((target) as CreateArtworkFragment) .let {
                // When s_2.g.g() returns true the click is ignored; otherwise the block runs with
                // the fragment as receiver, so viewModel and pickImageLauncher are the fragment's
                // members.
                it.takeUnless { s_2.g.g() }?.run {
                    // The picker opens only while no album photo is set, so a second tap after
                    // choosing an image does nothing.
                    if ((viewModel as CreateArtworkFromTextViewModel).albumPhoto.value == null) {
                        // 执行时机:点击上传图片
                        EventTracker.instance.logEvent("FreeStlPgAddImg")
                        pickImageLauncher.launch()
                    }
                }
            }

            3 -> ((target) as InspirationGalleryActivity) .let {
                it.takeUnless { s_2.g.g() }?.run {
                    (viewModel as InspirationVm).getRemainFreeGenerationTimes()
                }
            }

            4 -> ((target) as SaveImgResultDialog) .let {
                it.binding!!.run {
                    // While the HD overlay is visible the toggle is blocked; otherwise saved
                    // flips, for example false to true, and the button's selected state is set to
                    // match it.
                    if (!hdOverlay.isShown) {
                        it.saved = !it.saved
                        hdButton.isSelected = it.saved
                        EventTracker.instance.logEvent("SvArtwkPgHDClk")
                    }
                }
            }

            else -> ((target) as VideoTrimActivity) .let {
                // Playback is paused before the mode check, so it stops even if modeItem is null
                // and nothing else happens.
                it.binding.videoView.pause()

                it.modeItem?.let { model ->
                    if (model.needSub() && !AppGlobal.hasPaidProduct()) {
                        ArtSubActivity.INTENT_FACTORY.startFrom(
                            it,
                            Constants.SUB_FROM_VIDEO_TRIM,
                            code = model.code,
                        )
                    } else {
                        it.viewModel.startCreate()
                        EventTracker.instance.logEvent(
                            "VideoCropPgCrtBtnClk",
                            "VidLen" to (
                                    it.lastProgressEvent?.seconds
                                        ?: 6
                                    ),
                        )
                    }
                }
            }
        }
    }
}
