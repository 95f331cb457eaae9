/*
 * Handles clicks for several screens through one listener. clickId picks a branch, and target is
 * cast to the type that branch expects, so each id must be paired with the matching object or the
 * cast throws ClassCastException. Depending on the branch, it posts an album image to EventBus,
 * hides a dialog, applies a prompt style, calls remainFreeGenerationTimes on an activity's view
 * model, copies text to the clipboard, finishes an activity, or switches a share dialog's
 * shareType to VIDEO. Branches 1, 2, 4 and 5 also send an analytics event.
 */
package com.example.aiart.ui.christmas

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import analytics.EventTracker
import com.ai.lib.utils.ToastUtils
import com.example.aiart.ColorResources
import com.example.aiart.DrawableIds
import com.example.aiart.StringResourceIds
import com.example.aiart.ui.dialog.RiskDialogFragment
import com.example.aiart.ui.home.adapter.PromptStyleAdapter
import com.example.aiart.ui.inspiration.InspirationMergeActivity
import com.example.aiart.ui.inspiration.generate.InspiredV2DetailActivity
import com.example.aiart.ui.makepicturesmode.FeaturePicGenerateActivity
import com.example.aiart.ui.makepicturesmode.PictureSelectActivity
import com.example.aiart.ui.result.dialog.ShareImgToVideoDialogFragment
import app.inspire.DetailItem
import org.greenrobot.eventbus.EventBus

class ChristmasItemClickListener(
    val target: Any,
    val clickId: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any id outside 0 to 6 falls to the else branch, so an unknown id is handled as the share
        // dialog case.
        when (clickId) {
            0 -> {
                run {
                    val holder = target as ChristmasViewHolder
                    val adapter = holder.bindingAdapter as MyAlbumImageAdapter
                    val album = adapter.images[holder.bindingAdapterPosition]
                    // The image is changed in place before posting, so subscribers receive the
                    // same object with action already set to 1.
                    album.action = 1
                    EventBus.getDefault().post(album)
                }
            }

            1 -> {
                run {
                    val dialog = target as RiskDialogFragment
                    dialog.hideDialog(false, false)
                    // The event parameters are built from the same dialog after it has been
                    // hidden.
                    EventTracker.logEvent("DiscordPopupClose", dialog.buildEventParams())
                }
            }

            2 -> {
                run {
                    val holder = target as PromptStyleAdapter.PromptStyleViewHolder
                    // With no selected prompt, the branch returns from run early, so no style is
                    // applied and no event is logged.
                    val data = holder.selectedPrompt ?: return@run
                    // v is asserted non-null, so a click delivered with a null view throws
                    // NullPointerException here.
                    holder.onClick(data, v!!)
                    EventTracker.trackEvent("TxtToArtPgChStyl", "name" to data.name)
                }
            }

            3 -> {
                run {
                    val activity = target as InspirationMergeActivity
                    if (!okio.s_2.g.g()) {
                        activity.viewModel.remainFreeGenerationTimes()
                    }
                }
            }

            4 -> {
                run {
                    val view = target as DetailItem
                    (view.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as
                            ClipboardManager).setText(view.data.text)
                    ToastUtils.showCopyToast(view.requireContext().getString(StringResourceIds.str_copied))
                    // The copy event is logged only when the host is InspiredV2DetailActivity with
                    // swipeEnabled true. Because this branch then sets it to false, later copies
                    // on that activity log nothing until something sets it back.
                    if (view.requireActivity() is InspiredV2DetailActivity) {
                        if ((view.requireActivity() as InspiredV2DetailActivity).swipeEnabled) {
                            (view.requireActivity() as InspiredV2DetailActivity).swipeEnabled = false
                            EventTracker.trackEvent(
                                "ImgPgDetailCopyClk", "Code" to view.data.code
                            )
                        }
                    }
                }
            }

            5 -> {
                run {
                    val activity = target as FeaturePicGenerateActivity
                    activity.finish()
                    EventTracker.trackEvent("DiygirlfriendPgClose")
                }
            }

            6 -> {
                run {
                    val activity = target as PictureSelectActivity
                    activity.finish()
                }
            }

            else -> {
                run {
                    val dialog = target as ShareImgToVideoDialogFragment
                    // If shareType is already VIDEO the block is skipped, so repeated taps leave
                    // the views unchanged.
                    if (dialog.shareType != ShareImgToVideoDialogFragment.ShareType.VIDEO) {
                        dialog.shareType = ShareImgToVideoDialogFragment.ShareType.VIDEO
                        // binding is asserted non-null on every use, so this branch needs the
                        // dialog's view to still exist.
                        dialog.binding!!.o.setTextColor(dialog.resources.getColor(ColorResources.white_80))
                        dialog.binding!!.p.setTextColor(dialog.resources.getColor(ColorResources.white))
                        dialog.binding!!.p.setBackgroundResource(DrawableIds.bg_18radius_08fff)
                        dialog.binding!!.o.setBackgroundResource(DrawableIds.transparent)
                        dialog.binding!!.g.visibility = View.VISIBLE
                        dialog.binding!!.f.visibility = View.GONE
                        if (dialog.isVideo) {
                            dialog.binding!!.q.start()
                        }
                    }
                }
            }
        }
    }
}
