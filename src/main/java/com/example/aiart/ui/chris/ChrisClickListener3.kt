/*
 * Routes clicks for several unrelated screens through one listener, where actionId picks a branch
 * and that branch casts target to the screen type it expects. Action 0 buys the payment screen's
 * once-pay product, 1 and 3 close their activities, 2, 4 and 5 submit or clear prompt text, 6
 * shares the app's store link, 7 regenerates a result, 8 plays a cached video or downloads it, and
 * any other id shares a video file. If actionId and the real type of target disagree, the click
 * throws ClassCastException. Branches 6, 7 and the last one ignore taps that FastClickChecker
 * reports as too fast.
 */
package com.example.aiart.ui.chris

import ai.spark.net.buy.define.BuyType
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import app.s3download.S3DownloadHelper
import app.s3download.StorageUtils
import com.ai.lib.file.AiS3DownloadFileInfo
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.ui.home.promptbuild.PromptBuildActivity
import com.example.aiart.ui.inspiration.PromptPolishingActivity
import com.example.aiart.ui.inspiration.generate.InspiredV2DetailActivity
import com.example.aiart.ui.lifeview.PromptInputView
import com.example.aiart.ui.makepicturesmode.SimpleGenerateStyle1Activity
import com.example.aiart.ui.more.MoreFragment
import com.example.aiart.ui.result.ImageGenerationResultActivity
import com.example.aiart.ui.result.view.VideoResultView
import com.example.aiart.ui.result.vm.GenerationResultViewModel
import com.example.aiart.ui.video.VideoFragment
import analytics.EventTracker
import okio.FastClickChecker
import java.io.File

/**
 * target is cast with no type check, so it must be the exact screen type that the branch for
 * actionId expects.
 */
class ChrisClickListener3(val target: Any, val actionId: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(actionId) {
            0 -> {
                val v = target as ChrisOnePayActivity
                val vm = v.viewModel
                val product = vm.oncePayProduct
                // Without a once-pay product nothing is bought and no purchase-button event is
                // logged, but the content-click event below still fires.
                if (product != null) {
                    val orderInfo = v.orderInfo
                    if (orderInfo == null) {
                        Log.e("ChrisUnlockMyAlbumVm", "cannot get order info")
                        val application = AppGlobal.application
                        Toast.makeText(application, "cannot get order info", Toast.LENGTH_SHORT).show()
                    } else {
                        // The order's developer payload is copied onto the view model before
                        // buyProduct is called. When orderInfo is null the purchase is skipped and
                        // only the error toast appears.
                        vm.developerPayload = orderInfo.developerPayload
                        vm.buyProduct(BuyType.IN_APP, null,  product.productId, product.prePurchaseTitle)
                    }
                    // This event is logged whether or not the order info was found.
                    EventTracker.logEvent("PurchasePgBtnClk","pageType" to vm.subPageName, "From" to vm.lastProductId, "prod" to  product.productId)
                }
                EventTracker.logEvent("AIProfilePayPgContClk")

            }
            1 -> {
                val v = target as PromptBuildActivity
                v.finish()
            }

            2 -> {
                val v = target as PromptPolishingActivity
                // The raw edit text is submitted first, then its word count is computed again from
                // the same text for the event.
                v.submitPrompt(v.binding.promptEdit.text.toString())
                EventTracker.logEvent("SparkDrwCanvasPgConBtnClk","WordCount" to v.countWords(v.binding.promptEdit.text.toString()))
            }

            3 -> {
                val v = target as InspiredV2DetailActivity
                v.finish()
            }
            4 -> {
                val v = target as PromptInputView
                // The prompt is cleared, the field is refocused, the cursor goes to its end (index
                // 0 once the field is empty), and the soft keyboard is requested, all before the
                // listener hears about the clear.
                v.binding.clearPromptLl.setVisibility(View.GONE)
                (v.binding.etInputPrompt as AppCompatEditText).setText("")
                (v.binding.etInputPrompt as AppCompatEditText).requestFocus()
                (v.binding.etInputPrompt as AppCompatEditText).setSelection((v.binding.etInputPrompt as AppCompatEditText).text.toString().length)
                val imm: InputMethodManager = v.mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput((v.binding.etInputPrompt as AppCompatEditText), InputMethodManager.SHOW_IMPLICIT)
                v.listener.onPromptClear()
            }
            5 -> {
                val v = target as SimpleGenerateStyle1Activity
                v.vb.etInputPrompt.setText("")
                EventTracker.logEvent("TxtToImgGenPgClearPrmpt")
            }

            6 -> {
                val v = target as MoreFragment
                if (!FastClickChecker.isFastClick()) {
                    // The share text is the share_content string, a newline, then the market URL
                    // with this app's package name appended.
                    val content = StringBuilder()
                        .append(v.getString(R.string.share_content)).append("\n")
                        .append(Constants.google_market_url + v.context?.packageName)
                    val context = v.requireContext()
                    // startActivity throws when no app handles ACTION_SEND. The exception is only
                    // printed, and the share event is still logged.
                    try {
                        val sendIntent: Intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, content.toString())
                            type = "text/plain"
                        }
                        context.startActivity(sendIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    EventTracker.logEvent("MyPgShareClk")
                }
            }

            7 -> {
                val v = target as ImageGenerationResultActivity
                if (!FastClickChecker.isFastClick()) {
                    // The event is logged before regenerateResult runs, so its style, prompt,
                    // thumbnail and lock pairs describe the result being replaced.
                    EventTracker.logEvent(
                        "GenArtwkEPClk",
                        v.getStylePair(),
                        v.getPromptPair(),
                        v.getHideThumbPair(),
                        v.getFirstPicLockedPair()
                    )
                    v.regenerateResult()
                }
            }

            8 -> {
                val v = target as VideoResultView
                v.mBinding.replayButton.visibility = View.GONE
                // The cover is hidden for every item except the one at position 0.
                if (v.position != 0) {
                    v.mBinding.cover.visibility = View.GONE
                }
                val style = v.style
                // A null style looks up an empty id. If no detail info matches, nothing is played,
                // downloaded or logged.
                val id = style?.styleTag ?: ""
                val detailInfo = v.findDetailInfo(id)
                if (detailInfo != null) {
                    // orEmpty turns a missing path into an empty string, which counts as not
                    // cached below and is still passed on as the download target.
                    val downloadFilePath = StorageUtils.getDownloadPath(AppGlobal.application, detailInfo.imgUrl).orEmpty()
                    // Play the cached file, or download it first when it isn't there yet
                    val f = !TextUtils.isEmpty(downloadFilePath) &&
                            File(downloadFilePath).let { it.exists() && it.isFile }
                    if (!f) {
                        // The detail info goes along as the download's payload. On this path only
                        // the loading indicator is shown, and playback is not started here.
                        val fileInfo = AiS3DownloadFileInfo<Any>(
                            detailInfo.imgUrl,
                            downloadFilePath,
                            detailInfo
                        )
                        S3DownloadHelper.startDownload(
                            AppGlobal.application,
                            fileInfo
                        )
                        v.mBinding.loading.visibility = View.VISIBLE
                    } else {
                        v.mBinding.loading.visibility = View.GONE
                        v.playVideo(downloadFilePath)
                    }
                    // Logged for both the cached and the download path.
                    EventTracker.logEvent("VideoGenArtwkPlayClk", "Effect" to v.style?.name)
                }
            }
            else -> {
                val v = target as VideoFragment
                // Any actionId other than 0 to 8 lands here. Sharing needs both a video path and a
                // view model, and the click does nothing if either is missing.
                if (!FastClickChecker.isFastClick() && v.videoPath != null) {
                    val vm: GenerationResultViewModel? = v.viewModel
                    if (vm != null) {
                        vm.shareVideoFileToTikTok(v.requireActivity(), v.videoPath!!)
                    }
                }
            }
        }
    }
}
