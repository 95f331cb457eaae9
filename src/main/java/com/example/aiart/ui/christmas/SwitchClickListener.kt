/*
 * Routes clicks from several screens through one listener: kind picks a branch, and target is cast
 * to the screen type that branch expects, so a mismatched pair throws ClassCastException. The
 * branches close a screen, run a search, share text, start or gate image generation, switch a
 * share dialog to its image tab, or start a purchase from the subscription page. Several branches
 * log an analytics event, some before their action and some after it. The generation and purchase
 * branches go on only when okio.s_2.g.g() returns false.
 */
package com.example.aiart.ui.christmas

import app.click.AdDialogFragment
import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import com.ai.lib.model.Constants
import com.ai.lib.model.SubscriptionProductBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ColorResources
import com.example.aiart.DrawableIds
import com.example.aiart.ui.inspiration.discover.DiscoverSearchActivity
import com.example.aiart.ui.inspiration.generate.InspiredV2DetailActivity
import com.example.aiart.ui.makepicturesmode.FeaturePicGenerateActivity
import com.example.aiart.ui.result.VideoGenerationResultFragment
import com.example.aiart.ui.result.dialog.ShareImgToVideoDialogFragment
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.aiart.ui.sub.fragment.ArtSubFragment
import com.example.aiart.ui.sub.vm.SubViewModel
import com.example.loglib.AILog
import app.inspire.DetailItem

/**
 * kind must match target's runtime type: 0 MyAlbumActivity, 1 DiscoverSearchActivity, 2
 * DetailItem, 3 FeaturePicGenerateActivity, 4 VideoGenerationResultFragment, 5
 * ShareImgToVideoDialogFragment, and any other value ArtSubFragment.
 */
class SwitchClickListener(private val target: Any, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // Logs the back click before finishing the album screen.
            0 -> {
                val view = target as MyAlbumActivity
                AnalyticsTracker.logEvent("AIProfileMyAlbumsPgClkBack")
                view.finish()
            }
            // Runs the search screen's search; nothing is logged.
            1 -> {
                val view = target as DiscoverSearchActivity
                view.performSearch()
            }
            // Shares the item's text through the system chooser; a null text is sent as an empty
            // string.
            2 -> {
                val view = target as DetailItem
                val text = view.data.text ?: ""
                var intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, text)
                intent.type = "text/plain"
                val shareIntent = Intent.createChooser(intent, null)
                view.requireContext().startActivity(shareIntent)

                // Logging clears loadEnabled, so later shares on the same activity log nothing
                // unless the flag is set true again; hosts other than InspiredV2DetailActivity
                // never log.
                val activity = view.requireActivity()
                if (activity is InspiredV2DetailActivity){
                    if (activity.loadEnabled){
                        activity.loadEnabled = false
                        AnalyticsTracker.logEvent("ImgPgDetailShareClk", "Code" to view.data.code)
                    }
                }
            }
            3 -> {
                val activity = target as FeaturePicGenerateActivity
                // The whole branch, including the vibration, runs only when okio.s_2.g.g() returns
                // false.
                if (!okio.s_2.g.g()) {
                    // With no modeItem nothing is generated or logged, but the device still
                    // vibrates.
                    activity.modeItem?.let { bean ->
                        if (!AppGlobal.isVip() && activity.requiresSubscription()) {
                            // A/B group "0" skips the subscription page once it has been shown twice
                            val skipSubscription = if (AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                                    .getString("abTestSubTag", "") == "0") {
                                AILog.tag("SpUtils").i("getSharedIntPreferences  subShowCount")
                                AppGlobal.application.getSharedPreferences("ai_art_sp", 0).getInt("subShowCount", 0) >= 2
                            } else {
                                false
                            }
                            // Example: tag "0" with subShowCount 2 generates at once; tag "0" with
                            // a count of 1, or any other tag, opens the subscription page.
                            if (skipSubscription) {
                                activity.viewModel.startGenerate()
                            } else {
                                val styleName = activity.featureStyleView?.selectedStyle?.name
                                // The title is the mode name alone, or the mode and style names
                                // joined by "-", so name A with style B gives "A-B".
                                val title = if (styleName == null) bean.name else bean.name + "-" + styleName
                                val intent = ArtSubActivity.createIntent(
                                    activity,
                                    Constants.SUB_FROM_TATTOO_PLAY,
                                    bean.buriedTag,
                                    title,
                                    code = bean.code
                                )
                                // Launched through the activity's subLauncher, so the subscription
                                // page's result goes back to that launcher's callback.
                                activity.subLauncher.launch(intent, null)
                            }
                        } else if (AppGlobal.getConfig().showAd && !AppGlobal.isVip() && !activity.requiresSubscription()) {
                            // Reached only by non-VIP users on modes that need no subscription
                            // while the config enables ads; the dialog reports back through the
                            // activity's adDialogListener.
                            val dialog = AdDialogFragment()
                            dialog.listener = activity.adDialogListener
                            dialog.show(activity.supportFragmentManager, null)
                        } else {
                            // VIP users, and non-VIP users on modes that need no subscription
                            // while ads are off, generate directly.
                            activity.viewModel.startGenerate()
                        }

                        // Logging runs after whichever path above was taken, so the click is
                        // recorded even when the subscription page or the ad dialog opened instead
                        // of generation.
                        val prompt = activity.promptInputView?.getInputText() ?: ""
                        val names = ArrayList<String>()
                        val typeNames = ArrayList<String>()
                        // names and typeNames stay index-aligned; null fields become empty
                        // strings, and both lists are logged in ArrayList toString form such as
                        // [a, b].
                        activity.featuresView?.getSelectedFeatures()?.forEach { item ->
                            names.add(item.name ?: "")
                            typeNames.add(item.typeName ?: "")
                        }
                        AnalyticsTracker.logEvent(
                            "DiygirlfriendGenerateClk",
                            "Prompt" to prompt,
                            "Tag" to typeNames.toString(),
                            "Feature" to names.toString()
                        )
                    }

                    // Gives a 200 ms haptic tap: API 31 and later take the default vibrator from
                    // VibratorManager, and older versions ask for Vibrator directly.
                    var vibrator: Vibrator? = null
                    if (Build.VERSION.SDK_INT >= 31) {
                        val manager = AppGlobal.application.getSystemService("vibrator_manager") as? VibratorManager
                        if (manager != null) {
                            vibrator = manager.defaultVibrator
                        }
                    } else {
                        vibrator = AppGlobal.application.getSystemService("vibrator") as? Vibrator
                    }
                    if (vibrator != null && vibrator.hasVibrator()) {
                        // API 26 and later use a one-shot effect at amplitude 20 on the 1–255
                        // scale; older APIs take only a duration.
                        if (Build.VERSION.SDK_INT >= 26) {
                            vibrator.vibrate(VibrationEffect.createOneShot(200L, 20))
                        } else {
                            vibrator.vibrate(200L)
                        }
                    }
                }
            }
            4 -> {
                val view = target as VideoGenerationResultFragment
                // Finishes the host activity, then logs the close event.
                view.requireActivity().finish()
                AnalyticsTracker.logEvent("VideoGenArtwkCloseClk")
            }
            5 -> {
                val view = target as ShareImgToVideoDialogFragment
                // Does nothing when the image tab is already selected; otherwise it restyles both
                // tabs, swaps the visible content and pauses the player when a video is shown.
                // binding must be non-null, so the click must arrive while the dialog's views
                // exist.
                if (view.shareType != ShareImgToVideoDialogFragment.ShareType.IMAGE) {
                    view.shareType = ShareImgToVideoDialogFragment.ShareType.IMAGE
                    view.binding!!.apply {
                        imageTab.setTextColor(view.resources.getColor(ColorResources.white))
                        videoTab.setTextColor(view.resources.getColor(ColorResources.white_80))
                        imageTab.setBackgroundResource(DrawableIds.bg_18radius_08fff)
                        videoTab.setBackgroundResource(DrawableIds.transparent)
                        videoContent.visibility = View.GONE
                        imageContent.visibility = View.VISIBLE

                        if (view.isVideo) {
                            videoPlayer.pause()
                        }
                    }
                }
            }
            else -> {
                val view = target as ArtSubFragment
                // Stops before any logging or purchase when okio.s_2.g.g() returns true.
                if (okio.s_2.g.g()) {
                    return
                }
                // With no plan selected it logs a line and returns, with no analytics event and no
                // purchase.
                val product: SubscriptionProductBean = view.subscriptionProduct ?: run {
                    AILog.tag(view.logTag).i("The user clicked the Subscribe button, but the user did not select the plan at this time")
                    return
                }
                var tracker = AnalyticsTracker
                // LinkedHashMap keeps the parameters in insertion order: From, prod, the
                // source-specific keys, Upgrade, type.
                tracker.logEventParams("SubsPgSubsBtnClk", LinkedHashMap<String, Any?>().apply {
                    put("From", (view.viewModel as SubViewModel).lastProductId)
                    put("prod", view.subscriptionProduct?.productId)

                    val viewModel = view.viewModel as SubViewModel
                    // Extra keys depend on the source: unlock adds UnlockStyle, image or tattoo
                    // play adds PrepaidCategory and PrepaidStyle, the generate page adds
                    // PaidArtStyle, and any other source adds none.
                    when (viewModel.lastProductId) {
                        Constants.SUB_FROM_UNLOCK -> put("UnlockStyle", viewModel.lastErrorMsg)
                        Constants.SUB_FROM_IMAGE_PLAY,
                        Constants.SUB_FROM_TATTOO_PLAY -> {
                            put("PrepaidCategory", viewModel.lastReceipt)
                            put("PrepaidStyle", viewModel.lastErrorMsg)
                        }
                        Constants.SUB_FROM_GENERAGE_PAGE -> put("PaidArtStyle", viewModel.lastReceipt)
                    }

                    // Upgrade is 1 only when the view model marks an upgrade and AppGlobal reports
                    // a free-trial product; otherwise it is 0.
                    put("Upgrade", if (viewModel.isUpgrade && AppGlobal.isFreeTrialProduct()) 1 else 0)
                    put("type", viewModel.subType)
                })

                // Lifetime plans go through a one-time purchase order; every other plan goes to
                // subscribeProduct.
                if (product.isLifeTime) {
                    AILog.tag(view.logTag).i("Users click on the lifetime plan " + product.productId)
                    val viewModel = view.viewModel as SubViewModel?
                    if (viewModel != null) {
                        viewModel.createPurchaseOrder(
                            Constants.BUS_TYPE_ONE_PAY_PRODUCT_LIFE_TIME,
                            product.productId,
                            product.productName,
                        )
                    } else {
                        // Without a view model the click is logged as if no plan was picked
                        AILog.tag(view.logTag).i("The user clicked the Subscribe button, but the user did not select the plan at this time")
                    }

                } else {
                    AILog.tag(view.logTag).i("Users click plan " + product.productId)
                    (view.viewModel as SubViewModel).subscribeProduct(product)
                }
            }
        }
    }
}
