/*
 * Dispatches clicks the same way as the other listener: the integer actionType picks a branch, and
 * owner is cast to that branch's screen type, so a mismatched pair throws on click. Values above
 * 12 fall through to the branch that closes the save-notice dialog. Most branches open another
 * screen or dialog and record an analytics event. Branches 5, 6, 10, 11 and 12 first ask
 * ClickGuard to filter rapid repeats, while the rest act on every click.
 */
package app.click

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import analytics.EventTracker
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.example.aiart.comm.view.DialogUtils
import com.example.aiart.ui.chris.AiCameraActivity
import com.example.aiart.ui.chris.ChrisUnlockFragment
import com.example.aiart.ui.chris.ChrisUnlockMyAlbumActivity
import com.example.aiart.ui.christmas.ShareAlbumUnlockActivity
import com.example.aiart.ui.christmas.TikTokGuideDialogFragment
import com.example.aiart.ui.creation.CreateArtworkActivity
import com.example.aiart.ui.history.GalleryFragment
import com.example.aiart.ui.home.CreateArtworkFromTextActivity
import com.example.aiart.ui.home.promptbuild.PromptBuildActivity
import com.example.aiart.ui.inspiration.generate.GenerateV2Fragment
import com.example.aiart.ui.inspiration.generate.ReferencePhotoDialogFragment
import com.example.aiart.ui.inspiration.generate.StyleSelectDialog
import com.example.aiart.ui.more.AboutActivity
import com.example.aiart.ui.more.FeedbackActivity
import com.example.aiart.ui.more.MoreFragment
import com.example.aiart.ui.result.ImageGenerationResultActivity
import com.example.aiart.ui.result.dialog.SaveNotifyDialog
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.loglib.AILog
import okio.ClickGuard

internal class NavClickListener(private val owner: Any, private val actionType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> run {
                val f = owner as AdDialogFragment
                f.dismiss()
                // The dialog closes before the callback runs, and the event is tracked even when
                // the callback is null.
                f.callback?.onUpgradeClick()
                EventTracker.track("AdGeneratePremium")
            }
            1 -> run {
                val f = owner as AiCameraActivity
                AILog.d("takePicture")
                try {
                    // Nothing is called when camera is null, and f is passed as the third callback
                    // argument. Exceptions are logged with their stack trace and not rethrown, so
                    // a failed capture leaves the screen as it was.
                    f.camera?.takePicture(null, null, f)
                } catch (e: Exception) {
                    AILog.e("takePicture error = ${Log.getStackTraceString(e)}")
                }
            }
            2 -> run {
                val f = owner as ChrisUnlockMyAlbumActivity
                val bean = f.album
                // The share screen opens only when both the album and a non-empty image list
                // exist, while the share event below is tracked on every click.
                if (bean != null) {
                    val imgList = f.mViewModel.albumImages.value
                    if (!imgList.isNullOrEmpty()) {
                        Intent(f, ShareAlbumUnlockActivity::class.java).apply {
                            putExtra("album", bean)
                            // The list is copied into an ArrayList because putStringArrayListExtra
                            // requires that type.
                            putStringArrayListExtra("imgList", ArrayList(imgList))
                            f.startActivity(this)
                        }
                    }
                }
                // 点击分享按钮
                EventTracker.track("AIProfileUnlockPgShare")
            }
            3 -> run {
                val f = owner as ChrisUnlockFragment
                // The confirm action runs before the fragment is dismissed.
                f.onConfirm.invoke()
                f.dismiss()
            }
            4 -> run {
                val f = owner as ShareAlbumUnlockActivity
                TikTokGuideDialogFragment().show(f.supportFragmentManager, "tiktokGuide")
                EventTracker.track("AIProfileUnlockSharePgShareBtnClk")
            }
            5 -> run {
                val f = owner as GalleryFragment
                if (ClickGuard.instance.isFastClick().not()) {
                    CreateArtworkActivity.start(
                        f.requireActivity(),
                        Constants.TXTWORK_FROM_NORMAL,
                        ""
                    )
                }
            }
            6 -> run {
                val f = owner as CreateArtworkFromTextActivity
                if (ClickGuard.instance.isFastClick().not()) {
                    // The !! throws if the binding is gone; the prompt field loses focus before
                    // the aspect ratio dialog opens.
                    f.binding!!.promptEdit.clearFocus()
                    DialogUtils.showAspectRatioDialog(f, f.mViewModel)
                }
            }
            7 -> run {
                val f = owner as PromptBuildActivity
                f.onFavorateTabClick(view)
            }
            8 -> run {
                val f = owner as GenerateV2Fragment
                val styleList = f.viewModel.styleList.value
                if (!styleList.isNullOrEmpty()) {
                    // The dialog is kept in tipDialog so the fragment can reach it later, and it
                    // is built only when the style list is non-empty.
                    f.tipDialog = StyleSelectDialog(
                        f.requireActivity(),
                        f.viewModel,
                        styleList,
                        false,
                        "AIArtPgSlctPgSelStyle",
                        f.styleClickListener
                    ).apply {
                        show()
                    }
                    EventTracker.track("AIArtPgSlctPgShw")
                }
                // Posts false whether or not the dialog was shown; postValue delivers the value on
                // the main thread later, not at once.
                AppGlobal.booleanLiveData.postValue(false)
            }
            9 -> run {
                val f = owner as ReferencePhotoDialogFragment
                f.dismiss()
            }
            10 -> run {
                val f = owner as AboutActivity
                if (ClickGuard.instance.isFastClick().not()) {
                    // Same pattern as the terms link: failure to open the page is swallowed.
                    val url = Constants.WEB_URL
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        f.startActivity(intent)
                    } catch (_: Exception) {
                    }
                }
            }
            11 -> run {
                val f = owner as MoreFragment
                if (ClickGuard.instance.isFastClick().not()) {
                    EventTracker.track("MyPgFebClk")
                    // The feedback screen is started from the fragment's host activity, which
                    // requireActivity throws for if the fragment is detached.
                    val context = f.requireActivity()
                    context.startActivity(Intent(context, FeedbackActivity::class.java))
                }
            }
            12 -> run {
                val f = owner as ImageGenerationResultActivity
                if (ClickGuard.instance.isFastClick().not()) {
                    EventTracker.track("SvArtwkPgShw")
                    // Both events are tracked before the paid or mask check decides what happens
                    // next.
                    EventTracker.track(
                        "GenArtwkSaveClk",
                        f.getStylePair(),
                        f.getPromptPair(),
                        f.getHideThumbPair(),
                        f.getFirstPicLockedPair()
                    )
                    // Uses the same rule as sharing: paid users, or free users whose chosen image
                    // reports no mask, get the save dialog; everyone else goes to the subscription
                    // screen with the save source tag.
                    if (AppGlobal.hasPaidProduct()) {
                        f.showSaveDialog()
                    } else {
                        val adapter = f.pagerAdapter
                        val resultImage = adapter?.getItem(f.choosePosition)
                        val pad = adapter != null && resultImage?.resultImageShowMask(f.choosePosition) == false
                        if (pad) {
                            f.showSaveDialog()
                        } else {
                            ArtSubActivity.startFrom(f, Constants.SUB_FROM_SAVE_PIC)
                        }
                    }
                }
            }
            else -> run {
                val f = owner as SaveNotifyDialog
                // The dialog is dismissed first, then the close event is tracked.
                f.dismiss()
                EventTracker.track("SaveNotifyPopWndwClsClk")
            }
        }
    }
}
