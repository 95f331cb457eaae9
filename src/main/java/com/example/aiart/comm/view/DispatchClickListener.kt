/*
 * A click listener that dispatches on kind to one screen action, applied to target after casting
 * it to the type that branch requires. Kinds 0 to 8 each have a branch, and every other value
 * falls to the VideoFragment branch, which saves the video to the gallery. Branches 7, 8 and the
 * fallback return early through FastClickGuard so that a rapid second tap does nothing. Most
 * actions also report an analytics event.
 */
package com.example.aiart.comm.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.example.aiart.links.DiscordBindDialog
import com.example.aiart.ui.chris.ChristmasMakingPicActivity
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.guide.Guide3Fragment
import com.example.aiart.ui.guide.vm.FirstGuideViewModel
import com.example.aiart.ui.inspiration.discover.DiscoverSearchActivity
import com.example.aiart.ui.inspiration.generate.GenerateV2Fragment
import com.example.aiart.ui.more.MoreFragment
import com.example.aiart.ui.sub.fragment.ArtSubFragment
import com.example.aiart.ui.sub.vm.SubViewModel
import com.example.aiart.ui.video.VideoFragment
import analytics.EventTracker
import okio.FastClickGuard

class DispatchClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as Dialog).let { EventTracker.AnalyticsTracker.report("TxtToArtPgAspRatPgClose"); it.dismiss() }
            1 -> (target as DiscordBindDialog).openDiscordApp()
            2 -> (target as ChristmasMakingPicActivity).onBackPressed()
            3 -> with(target as GeneratingActivity) { onBackPressedDispatcher.onBackPressed() }
            4 -> with(target as Guide3Fragment) {
                // The view model is scoped to the activity, so other fragments of the same
                // activity see the code 3; if the fragment is detached, nothing is set.
                activity?.let { ViewModelProvider(it).get(FirstGuideViewModel::class.java) }?.codeLiveData?.value = 3
                EventTracker.AnalyticsTracker.report("WcPg3ContBtnClk")
            }
            5 -> with(target as DiscoverSearchActivity) {
                // The search cache key is overwritten with an empty string rather than removed,
                // and the default state is then shown.
                AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                    .edit().putString("discoverSearchCache", "").apply()
                showDefaultState()
            }
            6 -> with(target as GenerateV2Fragment) {
                // Pending handler tasks are cancelled before the field is cleared; the clear
                // button is then hidden and the placeholder shown.
                cancelHandlerTasks()
                binding.promptLayout.clearButton.visibility = View.GONE
                binding.promptLayout.promptEdit.setText("")
                binding.promptLayout.placeholderView.visibility = View.VISIBLE
                EventTracker.AnalyticsTracker.report("AIArtPgClear")
            }
            7 -> with(target as MoreFragment) {
                if (FastClickGuard.getInstance().isFastClick) return
                EventTracker.AnalyticsTracker.report("MyPgRateClk")
                this@with.requireActivity()?.let {
                    try {
                        // The market URI is built from the app's own package name, and the intent
                        // is pinned to the Play Store package.
                        val uri = Uri.parse("market://details?id=" + it.packageName)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.`package` = Constants.GOOLE_PLAY_PACKAGE
                        // If no activity can handle the intent, startActivity throws and the catch
                        // below only prints the stack trace.
                        it.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            8 -> with(target as ArtSubFragment) {
                if (FastClickGuard.getInstance().isFastClick) return
                (viewModel as SubViewModel).queryData(true)
                EventTracker.AnalyticsTracker.report(
                    "SubsPgRetryBtnClk",
                    Pair("From", (viewModel as SubViewModel).lastProductId),
                    Pair("type", (viewModel as SubViewModel).subType)
                )
            }
            else -> with(target as VideoFragment) {
                // The null checks precede the !! assertions, and a null viewModel skips the save.
                if (FastClickGuard.getInstance().isFastClick || context == null || videoPath == null) return
                viewModel?.saveVideoToGallery(context!!, videoPath!!)
            }
        }
    }
}
