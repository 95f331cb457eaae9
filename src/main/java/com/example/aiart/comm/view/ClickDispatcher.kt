/*
 * Routes view clicks from many screens through one View.OnClickListener: the constructor pairs a
 * receiver object with an integer code, and onClick switches on that code, casts the receiver to
 * the type that code expects and calls into it. Codes 0 through 10 each map to one receiver type,
 * and every other code treats the receiver as a SubSaleFragment. Several branches share the same
 * steps: an okio.s_2.g.g() guard in front of the work, an analytics event through EventTracker,
 * and a short vibration chosen by SDK level. No state is kept between clicks beyond the two
 * constructor values.
 */
package com.example.aiart.comm.view

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.children
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.christmas.ChristmasViewHolder
import com.example.aiart.ui.christmas.MyAlbumImageAdapter
import com.example.aiart.ui.dialog.PushPermissionDialog
import com.example.aiart.ui.home.CreateArtworkFromTextActivity
import com.example.aiart.ui.home.adapter.StyleSelectAdapter.StyleViewHolder
import com.example.aiart.ui.inspiration.ChooseStyle2Activity
import com.example.aiart.ui.inspiration.InspirationMergeActivity
import com.example.aiart.ui.inspiration.discover.DiscoverSearchActivity
import com.example.aiart.ui.makepicturesmode.FeaturePicGenerateActivity
import com.example.aiart.ui.makepicturesmode.SimpleGenerateActivity
import com.example.aiart.ui.result.dialog.ShareImgToVideoDialogFragment
import com.example.aiart.ui.sub.SubSaleFragment
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.loglib.AILog
import app.click.AdDialogFragment
import analytics.EventTracker
import org.greenrobot.eventbus.EventBus

/**
 * Shared click listener; [action] selects which handler runs for [target].
 */
class ClickDispatcher(val target: Any, val action: Int) : View.OnClickListener {
    /**
     * The receiver must be of the type its code expects. A mismatched pair fails with a
     * ClassCastException on the first click, not when the dispatcher is constructed.
     */
    override fun onClick(v: View) {
        when (action) {
            // Codes 0 and 10 only dismiss their receiver. Code 0 accepts any Dialog subclass.
            0 -> (target as Dialog).dismiss()

            10 -> (target as ShareImgToVideoDialogFragment).dismiss()
            1 -> {
                val holder = target as ChristmasViewHolder
                val position = holder.o()
                val albumAdapter = holder.L as MyAlbumImageAdapter
                val bean = albumAdapter.images[position]
                // The bean's action field is set to 0 before the bean is posted on the default
                // EventBus, so subscribers receive it with that value.
                bean.action = 0
                EventBus.getDefault().post(bean)
            }
            2 -> {
                val dialog = target as PushPermissionDialog
                // The callback gets true and the dialog closes only when this guard returns false.
                // Otherwise the click is ignored and the dialog stays open.
                if (!okio.s_2.g.g()) {
                    EventTracker.logEvent("AlwNotifyPopWndwAlwBtnClk")
                    dialog.resultCallback?.invoke(true)
                    dialog.dismiss()
                }
            }
            3 -> {
                val activity = target as CreateArtworkFromTextActivity
                activity.binding!!.etPrompt.text?.clear()
                activity.resetStyleIfPromptChanged()
            }
            4 -> {
                val holder = target as StyleViewHolder
                if (!okio.s_2.g.g()) {
                    // Nothing happens when no prompt is selected. Otherwise the holder's onClick
                    // callback receives the prompt, and its name is logged.
                    holder.selectedPrompt?.let {
                        holder.onClick.invoke(it)
                        EventTracker.logEvent("TxtToArtSelStylPgChStyl", "name" to it.name)
                    }
                }
            }
            5 -> {
                val activity = target as ChooseStyle2Activity
                if (!okio.s_2.g.g()) {
                    activity.viewModel.getRemainFreeGenerationTimes()
                    EventTracker.logEvent("SparkSelStylePgGenBtnClk")
                    // From API 31 the vibrator comes from VibratorManager, and older releases ask
                    // for VIBRATOR_SERVICE directly. Either lookup may give null, and then the
                    // click does not vibrate.
                    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        AppGlobal.application.getSystemService(Context.VIBRATOR_MANAGER_SERVICE).let { service ->
                            (service as? VibratorManager)?.defaultVibrator
                        }
                    } else {
                        AppGlobal.application.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                    }
                    vibrator?.let {
                        if (it.hasVibrator()) { // To check if the device has a vibration motor
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // This is a 200 ms one-shot at amplitude 20 on the 1 to 255 scale.
                                // Before API 26 only the duration can be given.
                                it.vibrate(VibrationEffect.createOneShot(200, 20))
                            }  else {
                                it.vibrate(200)
                            } // Deprecated in API 26
                        }
                    }
                }
            }
            6 -> {
                val activity = target as InspirationMergeActivity
                val container = activity.binding.flowLayout
                // Unselecting every child, clearing selectedIndexes and restoring originalPrompt
                // together return the screen to its nothing-selected state. The two buttons then
                // swap, so Select All is offered again.
                for (child in container.children) {
                    child.isSelected = false
                }
                activity.selectedIndexes.clear()
                activity.binding.tvPrompt.text = activity.originalPrompt
                activity.binding.tvSelectAll.visibility = View.VISIBLE
                activity.binding.tvUnSelectAll.visibility = View.GONE
            }

            7 -> {
                val activity = target as DiscoverSearchActivity
                activity.finish()
            }
            8 -> {
                val activity = target as FeaturePicGenerateActivity
                activity.updateGuide()
            }
            9 -> {
                val activity = target as SimpleGenerateActivity
                if (!okio.s_2.g.g()) {
                    activity.modeItem?.let {
                        // An item that needs a subscription, when the user has no paid product,
                        // goes to the subscription gate. Every other item takes the ad-or-generate
                        // path below.
                        if (it.needSub() && !AppGlobal.hasPaidProduct()) {
                            activity.adShown = true
                            val ab = AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                                .getString("abTestSubTag", "")
                            // Only the stored abTestSubTag value "0" can skip the gate. In that
                            // case generation starts once subShowCount is 2 or more: a count of 3
                            // generates directly, while a count of 1 opens the subscription
                            // screen. Any other tag value always opens the subscription screen.
                            val displayed = if (ab == "0") {
                                AILog.tag("SpUtils").i("getSharedIntPreferences  subShowCount")
                                AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                                    .getInt("subShowCount", 0) >= 2
                            } else {
                                false
                            }
                            if (displayed) {
                                activity.viewModel.startGenerate()
                            } else {
                                val intent = ArtSubActivity.INTENT_FACTORY.buildIntent(
                                    activity, Constants.SUB_FROM_TATTOO_PLAY, it.buriedTag, it.name,
                                    styleId = it.code ?: ""
                                )
                                // The subscription screen is started through the activity's
                                // resultLauncher, so its result goes back to the activity, not to
                                // this listener.
                                activity.resultLauncher.launch(intent, null)
                            }
                        } else  {
                            // The ad dialog appears only when the config enables ads, no product
                            // is paid and the item needs no subscription. Its outcome goes to the
                            // activity's adDialogListener. Otherwise generation starts at once.
                            if (AppGlobal.getConfigInfo().showAd && !AppGlobal.hasPaidProduct() && !it.needSub()) {
                                val dialog = AdDialogFragment()
                                dialog.listener = activity.adDialogListener
                                dialog.show(activity.supportFragmentManager, null)
                            } else{
                                activity.viewModel.startGenerate()
                            }
                        }
                    }
                    // These steps run on every click that passes the guard, even when modeItem is
                    // null. The keyboard is hidden, the trimmed prompt is logged, onGenerateClick
                    // is scheduled and the device vibrates.
                    val inputMethodManager = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
                    val prompt = activity.vb.etPrompt.text.toString().trim()
                    EventTracker.logEvent("TxtToImgGenPgGenBtnClk", "Prompt" to prompt)
                    // onGenerateClick runs 500 ms later through the view's message queue, not
                    // inside this click. By then the keyboard hide has already been requested.
                    v.postDelayed(
                        {
                            activity.onGenerateClick()

                        }, 500L)


                    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        AppGlobal.application.getSystemService(Context.VIBRATOR_MANAGER_SERVICE).let { service ->
                            (service as? VibratorManager)?.defaultVibrator
                        }
                    } else {
                        AppGlobal.application.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                    }
                    vibrator?.let {
                        if (it.hasVibrator()) { // To check if the device has a vibration motor
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                it.vibrate(VibrationEffect.createOneShot(200, 20))
                            } else {
                                it.vibrate(200)
                            }
                            // Deprecated in API 26
                        }
                    }
                }
            }

            else -> {
                // Every code outside 0 to 10 lands here, so a new code needs its own branch above.
                // Without one, its receiver is cast to SubSaleFragment.
                val fragment = target as SubSaleFragment
                if (!okio.s_2.g.g()) {
                    fragment.context?.let {
                        // Starting the ACTION_VIEW intent for the policy link can throw, for
                        // example when no app handles the link. The exception is caught, and the
                        // click then does nothing. A fragment with no context skips the launch
                        // entirely.
                        try {
                            val intent = android.content.Intent(android.content.Intent.ACTION_VIEW)
                            intent.data = android.net.Uri.parse(Constants.URL_Policy)
                            it.startActivity(intent)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }
}
