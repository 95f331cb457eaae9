/*
 * Dispatches a shared click handler on an integer type, casting the stored target to the dialog,
 * activity, fragment or view holder that branch expects. Branches dismiss dialogs, launch screens,
 * post EventBus events or edit on-screen state, often logging an analytics event. Several branches
 * first check ClickGuard.isBlocked and do nothing while it is set.
 */
package com.example.aiart.comm.view

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import com.ai.lib.model.Constants
import com.ai.lib.network.server.response_model.DiscoverItemBean
import com.ai.lib.network.server.response_model.DiscoverItemSelected
import com.example.aiart.ui.creation.CreateArtworkActivity
import com.example.aiart.ui.home.CreateArtworkFromTextActivity
import com.example.aiart.ui.home.adapter.PhotosTypeAdapter
import com.example.aiart.ui.homepage.MakePicturesDialog
import com.example.aiart.ui.inspiration.InspirationMergeActivity
import com.example.aiart.ui.inspiration.applyHighColorSpan
import com.example.aiart.ui.inspiration.generate.StyleSelectDialog
import com.example.aiart.ui.inspiration.generate.TryAPromptEvent
import com.example.aiart.ui.inspiration.generate.TryAStyleEvent
import com.example.aiart.ui.makepicturesmode.MyCameraActivity
import com.example.aiart.ui.makepicturesmode.PictureSettingActivity
import com.example.aiart.ui.makepicturesmode.SimpleGenerateActivity
import com.example.aiart.ui.more.FeedbackActivity
import com.example.aiart.ui.sub.SubSaleFragment
import com.example.aiart.ui.dialog.PushPermissionDialog
import eventbus.EventBus
import analytics.EventTracker
import okio.ClickGuard

// Runs the click action selected by [type] on the given target
class ViewActionClickListener(val target :Any, val type:Int) :View.OnClickListener{

    /**
     * Types 0 to 9 have their own branches and every other value falls to the last one, so a
     * target that does not match its type throws ClassCastException.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val target = target as Dialog
                target.dismiss()
            }
            1 -> {
                val target = target as PushPermissionDialog
                target.dismiss()
                EventTracker.track("AlwNotifyPopWndwLaterClk")
                // The callback runs after the dialog is dismissed and is told false; a null
                // callback is skipped.
                target.resultCallback?.invoke(false)
            }
            2 -> {
                val target = target as CreateArtworkFromTextActivity
                if (!ClickGuard.isBlocked) {
                    target.viewModel.queryRemainFreeGenerationTimes()
                }
            }
            3 -> {
                val target = target as PhotosTypeAdapter.PhotosTypeViewHolder
                if (!ClickGuard.isBlocked) {
                    // A holder with no bound type ignores the click.
                    target.boundType?.let { target.onClick.invoke(it) }
                }
            }
            4 -> {
                val target = target as MakePicturesDialog
                // showType -1 forwards the stored discover item, -2 posts a prompt event then a
                // style event, and any other value, including a null modeItem, opens the artwork
                // screen with the hint text.
                if (target.modeItem?.showType == -1) {
                    val item = if (Build.VERSION.SDK_INT >= 33) {
                        // Requires a discoverItem argument; if it is missing, the cast of null to
                        // a non-null type throws.
                        target.arguments?.getSerializable("discoverItem") as DiscoverItemBean
                    } else {
                        target.arguments?.getSerializable("discoverItem") as DiscoverItemBean
                    }
                    EventBus.getDefault().post(DiscoverItemSelected(item))
                } else if (target.modeItem?.showType == -2) {
                    EventBus.getDefault().post(TryAPromptEvent(target.hintText ?: "",  true, "MathedRslt"))
                    target.modeItem?.let {
                        // With a null modeItem no style event is posted; a null code is sent as an
                        // empty string.
                        EventBus.getDefault().post(TryAStyleEvent(it.code ?: "",it.modelType,it.name, false))
                    }
                }else {
                    CreateArtworkActivity.Launcher.start(
                        target.requireActivity(),
                        Constants.TXTWORK_FROM_NORMAL,
                        target.hintText ?: ""
                    )
                }
                // Sources other than these three log nothing, and a missing mode name is logged as
                // All.
                when (target.source) {
                    "from_discover_search" -> EventTracker.track("DiscoverSrchPicInfoPgTry")
                    "from_prompt_match_search" -> EventTracker.track("MatchedRsltPicPgTryClk")
                    "from_discover" -> EventTracker.track("DiscoverPicInfoPgTryClk", "TagName" to (target.modeItem?.name ?: "All"))
                }

                // Dismissal comes after every branch above, so each path closes the dialog.
                target.dismiss()
            }
            5 -> {
                val target = target as InspirationMergeActivity
                // Clearing first keeps the index list free of duplicates, since the loop below
                // appends every child index 0 to childCount - 1.
                target.selectedIndexes.clear()
                val binding = target.binding
                for (i in 0 until binding.flowLayout.childCount) {
                    val view = binding.flowLayout.getChildAt(i)
                    view.isSelected = true
                    target.selectedIndexes.add(i)
                }
                // The tag texts are appended straight after the original prompt with no separator,
                // e.g. "cat" with tags "a" and "b" gives "catab"; the original length tells the
                // span where the appended part begins.
                val prompt = StringBuilder(target.originalPrompt)
                for (i in target.selectedIndexes) {
                    prompt.append(target.tagTexts[i])
                }
                binding.edInput.applyHighColorSpan(prompt.toString(), target.originalPrompt.length)
                // Hides select-all and shows unselect-all once every tag is selected.
                binding.tvSelectAll.visibility = View.GONE
                binding.tvUnSelectAll.visibility = View.VISIBLE
            }
            6 -> {
                val target = target as StyleSelectDialog
                target.dismiss()
            }
            7 -> {
                val target = target as MyCameraActivity
                // Needs both a non-empty photo path and a mode item; otherwise the click does
                // nothing.
                if (!TextUtils.isEmpty(target.photoPath)) {
                    target.modeItem?.let {
                        val intent = Intent(target, PictureSettingActivity::class.java)
                        intent.putExtra("imagePath", target.photoPath)
                        intent.putExtra("originalImageHashCode", target.imageHashCode)
                        intent.putExtra("data", it)
                        // The cast picks the Parcelable overload of putExtra, so the result extra
                        // is set to null explicitly.
                        intent.putExtra("resultData", null as Parcelable?)
                        target.startActivity(intent)
                    }
                }
            }
            8 -> {
                val target = target as SimpleGenerateActivity
                target.vb.prompt.setText("")
                EventTracker.track("TxtToImgGenPgClearPrmpt")
            }
            9 -> {
                val target = target as FeedbackActivity
                target.submit()
            }
            else -> {
                val target = target as SubSaleFragment
                if (!ClickGuard.isBlocked) {
                    target.context?.let {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            // Opens the terms URL in an external viewer; a detached fragment with
                            // no context skips it, and a failure to start the activity is
                            // swallowed.
                            intent.data = Uri.parse(Constants.URL_Terms)
                            it.startActivity(intent)
                        } catch (exception: Exception) {
                            // no app can open the link
                        }
                    }
                }
            }
        }
    }



}
