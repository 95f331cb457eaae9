/*
 * Routes a click to one of many screen actions chosen by kind, casting target to the type that
 * case expects, so target and kind must be paired or the cast throws ClassCastException. Kinds 0
 * through 9 each have a case, and any other value is handled as a VideoSelectActivity. Cases 3, 8
 * and 9 first ask s_2.g.g() and do nothing when it returns true. The actions range from dismissing
 * a dialog and showing the keyboard to permission checks, saving media to the gallery and opening
 * a link in an external app.
 */
package com.example.aiart.comm.view

import analytics.EventTracker
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ToastUtils
import com.example.aiart.StringResourceIds
import com.example.aiart.ui.face.FaceOverlayView
import com.example.aiart.ui.guide.TermsGuideFragment
import com.example.aiart.ui.guide.vm.FirstGuideViewModel
import com.example.aiart.ui.home.CreateArtworkFromTextActivity
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel
import com.example.aiart.ui.inspiration.GetInspirationFragment
import com.example.aiart.ui.inspiration.PromptPolishingActivity
import com.example.aiart.ui.inspiration.discover.DiscoverSearchActivity
import com.example.aiart.ui.inspiration.generate.AllStylesDialog
import com.example.aiart.ui.lifeview.FeatureStyleView
import com.example.aiart.ui.result.VideoGenerationResultFragment
import com.example.aiart.ui.result.dialog.ShareImgToVideoDialogFragment
import com.example.aiart.ui.result.vm.GenerationResultViewModel
import com.example.aiart.ui.sub.fragment.ArtSubFragment
import com.example.aiart.ui.video.VideoSelectActivity
import compat.PermissionCompat
import java.io.File
import okio.s_2
import resources.StringRes

class ComponentClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> ((target) as Dialog) .let {
                EventTracker.instance.logEvent("TxtToArtPgChStpsClose")
                it.dismiss()
            }

            1 -> ((target) as FaceOverlayView) .let {
                // A null auto-zoom bitmap leaves the view unchanged; otherwise the new bitmap is
                // set, auto zoom is turned on and invalidate() schedules a redraw.
                it.getAutoZoomBitmap()?.let { newBitmap ->
                    it.setBitmap(newBitmap)
                    it.setAutoZoom(true)
                    it.invalidate()
                }
            }

            2 -> ((target) as TermsGuideFragment) .let {
                // The ViewModel is scoped to the activity, so the value 1 reaches every observer
                // sharing that activity; if the fragment is detached no value is set, but the
                // event below is still logged.
                it.activity?.let {
                    ViewModelProvider(it)
                        .get(FirstGuideViewModel::class.java)
                        .codeLiveData.value = 1
                }
                EventTracker.instance.logEvent("WcPg2ContBtnClk")
            }

            3 -> ((target) as CreateArtworkFromTextActivity) .let {
                // When s_2.g.g() returns true nothing is loaded or logged.
                it.takeUnless { s_2.g.g() }?.run {
                    (viewModel as CreateArtworkFromTextViewModel).loadInspiredPromptList()
                    EventTracker.instance.logEvent("TxtToArPgGetInspClk")
                }
            }

            4 -> ((target) as GetInspirationFragment) .let {
                // Remember that the inspiration guide was finished, then open prompt polishing
                AppGlobal.context.getSharedPreferences("ai_art_sp", 0).edit()
                    .putBoolean("get_inspiration_finished", true)
                    .apply()
                // requireActivity() throws if the fragment is not attached, so this case assumes a
                // live host activity.
                val activity = it.requireActivity()
                val intent = Intent(activity, PromptPolishingActivity::class.java)
                intent.putExtra("prompt", it.prompt)
                activity.startActivity(intent)
            }

            5 -> ((target) as DiscoverSearchActivity) .let {
                val binding = it.vb

                // The query is cleared first, so the field is empty before focus and the soft
                // keyboard are requested.
                binding.searchInput.setText("")
                // The cast is safe-checked, so if the service is not an InputMethodManager neither
                // focus nor keyboard is requested.
                with (it.getSystemService(Context.INPUT_METHOD_SERVICE)) {
                    (this as? InputMethodManager)
                }?.also { inputMethodManager ->
                    binding.searchInput.requestFocus()
                    inputMethodManager.showSoftInput(binding.searchInput, InputMethodManager.SHOW_IMPLICIT)
                }
            }

            6 -> ((target) as FeatureStyleView) .let {
                // With an empty style list the click does nothing, not even logging.
                it.takeUnless { view -> view.styles.isEmpty() }?.run {
                    // ArrayList copies the list but not the beans, so the selected flags set below
                    // change the same bean objects that styles holds.
                    val copy = ArrayList(styles)
                    val selectedStyleCode = selectedStyle
                    // When no style is selected, every bean keeps its current selected flag;
                    // otherwise only beans whose code equals the selected code become selected.
                    if (selectedStyleCode != null) {
                        for (styleBean in copy) {
                            styleBean.selected = (styleBean.code == selectedStyleCode.code)
                        }
                    }

                    EventTracker.instance.logEvent(listener.clickEventName())

                    // The shown dialog is kept in generateHost, replacing any earlier one there.
                    generateHost =  AllStylesDialog(
                        mContext,
                        copy,
                        true,
                        listener.selectStyleEventName(),
                        itemListener
                    ).also { dialog ->
                        dialog.show()
                    }
                }
            }

            7 -> ((target) as VideoGenerationResultFragment) .let {
                // A null view or null cover path ends the click with nothing saved.
                val path = (it.viewModel as GenerationResultViewModel).videoResultView?.coverPath
                if (path != null) {
                    // The path must be non-empty and point to an existing regular file, so a
                    // missing file or a directory is silently skipped.
                    val isValidPath = !TextUtils.isEmpty(path) && File(path).exists() && File(path).isFile
                    if (isValidPath) {
                        (it.viewModel as GenerationResultViewModel).saveVideoToGallery(it.requireActivity(), path)
                    }
                }
            }

            8 -> ((target) as ShareImgToVideoDialogFragment) .let {
                it.takeUnless { s_2.g.g() }?.run {

                    // Image sharing logs its own event and may need storage permission; every
                    // other share type is handled as video.
                    if (shareType == ShareImgToVideoDialogFragment.ShareType.IMAGE) {
                        // 分享-图片
                        EventTracker.instance.logEvent("SharePgImgSave", stylePair, promptPair)

                        // On Android Q and later no storage permission check is made before
                        // generating.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            generateVideo()
                        } else {
                            val permissionStatus = PermissionCompat.checkSelfPermission(
                                context!!,
                                storagePermission
                            )
                            // Granted permission generates at once; a denied permission that needs
                            // a rationale shows a toast; otherwise the system permission request
                            // is launched.
                            if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                                generateVideo()
                            } else if (shouldShowRequestPermissionRationale(storagePermission)) {
                                ToastUtils.showChatBotRes(StringRes.photo_denied_request)
                            } else {
                                permissionLauncher.launch(storagePermission)
                            }
                        }

                    } else {
                        // 分享-视频
                        EventTracker.instance.logEvent("SharePgVidSave", stylePair, promptPair)

                        // A non-empty path is saved straight to the gallery; without one a toast
                        // explains why, its text picked by canShare.
                        val videoPath = videoPath
                        if (!TextUtils.isEmpty(videoPath)) {
                            mViewModel.saveVideoToGallery(requireContext(), videoPath!!)
                        } else {
                            if (canShare) {
                                ToastUtils.showNoIcon(requireContext().getString(StringResourceIds.wait_video))
                            } else {
                                ToastUtils.showNoIcon(requireContext().getString(StringResourceIds.no_video_save))
                            }
                        }
                    }

                }
            }

            9 -> ((target) as ArtSubFragment) .let {
                it.takeUnless { s_2.g.g() }?.run {
                    val urlTerms = Constants.URL_Terms
                    val context = requireActivity()
                    // Any exception from starting the viewer, such as no app able to open the URL,
                    // is caught and ignored, so the tap simply has no effect.
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlTerms)))
                    } catch (_: Exception) {
                    }
                }
            }

            else -> ((target) as VideoSelectActivity) .let {
                // Goes through the back dispatcher, so registered back callbacks run just as for a
                // system back press.
                it.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
