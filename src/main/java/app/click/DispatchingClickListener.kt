/*
 * Maps a tap to a screen action through the same target-and-kind cast as the other dispatcher, but
 * with its own table. The actions are closing screens, posting the remove-ads event, showing the
 * aspect-ratio dialog, scrolling to the top, opening About, or saving a result picture. Kinds 0 to
 * 9 are explicit, and any other value casts target to the material text field type e_2. The
 * clicked view may be null, and no branch reads it.
 */
package app.click

import android.content.Intent
import android.view.View

import analytics.EventTracker

import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.example.aiart.comm.view.DialogUtils
import com.example.aiart.ui.chris.ChrisUnlockFragment
import com.example.aiart.ui.chris.ChrisUnlockMyAlbumActivity
import com.example.aiart.ui.home.CreateArtworkFromTextActivity
import com.example.aiart.ui.home.SelectPhotosActivity
import com.example.aiart.ui.home.promptbuild.PromptBuildActivity
import com.example.aiart.ui.inspiration.InspirationFragment
import com.example.aiart.ui.inspiration.generate.GenerateV2Fragment
import com.example.aiart.ui.more.AboutActivity
import com.example.aiart.ui.more.MoreFragment
import com.example.aiart.ui.result.ImageGenerationResultActivity
import com.example.aiart.ui.sub.activity.ArtSubActivity

import okio.s_2
import org.greenrobot.eventbus.EventBus

class DispatchingClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind) {
            0 -> (target as RemoveAdsDialogFragment).apply {
                // A missing fromTag argument becomes an empty string and is carried by the
                // RemoveAdsEvent posted on the default EventBus.
                val fromTag =  arguments?.getString("fromTag") ?: ""
                EventBus.getDefault().post(RemoveAdsEvent(fromTag))
                e(false, false)
                EventTracker.AnalyticsTracker.logEvent("RemoveAdsPgWatch")
            }

            1 -> (target as ChrisUnlockMyAlbumActivity).apply {
                EventTracker.AnalyticsTracker.logEvent("AIProfileUnlockPgCls")
                finish()
            }

            2 -> (target as ChrisUnlockFragment).apply {
                dismiss()
            }

            3 ->  (target as CreateArtworkFromTextActivity).apply {
                if (!s_2.g.g()) {
                    // This throws if binding is null. Focus is cleared before the dialog opens.
                    binding!!.inputEdit.clearFocus()
                    DialogUtils.showAspectRatioDialog(this, mViewModel)
                }
            }

            4 -> (target as SelectPhotosActivity).apply {
                finish()
            }

            5 -> (target as PromptBuildActivity).apply {
                // Back to the build (subject) page; the activity does nothing when it is already
                // showing.
                onSubjectTabClick()
            }

            6 -> (target as InspirationFragment).apply {
                switchTab(InspirationFragment.Tabs.FREE_CREATION)
                EventTracker.AnalyticsTracker.logEvent("GeneratePgFreestyleTabClk")
            }

            7 -> (target as GenerateV2Fragment).apply {
                val scrollView = binding.nsv
                // The deltas are the negatives of the current offsets, so the view animates back
                // to (0, 0) over 250 ms. For example, scrollY 800 gives a vertical delta of -800.
                scrollView.smoothScrollBy(0 - scrollView.scrollX, 0 - scrollView.scrollY, 250)
            }

            8 -> (target as MoreFragment).apply {
                if (!s_2.g.g()) {
                    EventTracker.AnalyticsTracker.logEvent("MyPgHelpClk")
                    requireActivity().apply {
                        // About opens only when s_2.g.g() returns false.
                        this.startActivity(Intent(this, AboutActivity::class.java))
                    }
                }
            }
            //保存照片端
            9 -> (target as ImageGenerationResultActivity).apply {
                if (!s_2.g.g()) {
                    EventTracker.AnalyticsTracker.logEvent("GenArtwkSaveClk", getStylePair(), getPromptPair(), getHideThumbPair(),getFirstPicLockedPair())
                    //如果订阅了 方法图片直接打印
                    if (AppGlobal.hasPaidProduct()) {
                        // Buyers of a paid product save the picture straight away.
                        this.saveCurrentPicture()
                    }else {
                        //判断表示是否显示水印
                        val result = pagerAdapter?.getItem(choosePosition)
                        // Without a purchase, the picture is saved only when the adapter and the
                        // item exist and resultImageShowMask returns false for choosePosition.
                        // Otherwise the subscription screen opens with the print-picture source.
                        val isPrintIntercept = pagerAdapter != null && result != null && !result.resultImageShowMask(choosePosition)
                        if (isPrintIntercept) {
                            this.saveCurrentPicture()
                        } else {
                            ArtSubActivity.INTENT_FACTORY.startFrom(
                                this,
                                Constants.SUB_FROM_PRINT_PIC
                            )
                        }
                    }
                    // The status update and the print event run on every path inside the check,
                    // including when the subscription screen was opened instead of saving.
                    onStatusUpdated()
                    EventTracker.AnalyticsTracker.logEvent("GenArtwkPrint")
                }
            }

            else -> {
                (target as com.google.android.material.textfield.e_2).apply {
                    val editText = i
                    // When i is null nothing happens. Otherwise its text is cleared before q() is
                    // called.
                    if (editText != null) {
                        editText.text?.clear()
                        q()
                    }
                }
            }
        }

    }
}
