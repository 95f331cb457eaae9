/*
 * Routes a tap to one of several screens, chosen by the integer kind given at construction, and
 * runs that screen's action: opening the subscription screen, switching a tab, submitting a
 * prompt, starting or repeating generation, or toggling video playback. The target is cast to the
 * type that kind expects, so a target that doesn't match its kind throws ClassCastException only
 * when the view is clicked. Kinds 0 to 9 are mapped explicitly, and any other value treats target
 * as a VideoFragment. Most branches also log an analytics event after acting.
 */
package app.click

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import analytics.EventTracker

import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.example.aiart.MainActivity
import com.example.aiart.ui.history.HistoryActivity
import com.example.aiart.ui.history.HistoryRunnable
import com.example.aiart.ui.home.promptbuild.PromptBuildActivity
import com.example.aiart.ui.inspiration.InspirationFragment
import com.example.aiart.ui.inspiration.PromptPolishingActivity
import com.example.aiart.ui.inspiration.generate.InspiredV2DetailActivity
import com.example.aiart.ui.inspiration.generate.ReturnGenerateTabBean
import com.example.aiart.ui.inspiration.generate.TryAPromptEvent
import com.example.aiart.ui.inspiration.generate.TryAStyleEvent
import com.example.aiart.ui.makepicturesmode.SimpleGenerateStyle1Activity
import com.example.aiart.ui.more.MoreFragment
import com.example.aiart.ui.result.ImageGenerationResultActivity
import com.example.aiart.ui.result.view.VideoResultView
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.aiart.ui.video.VideoFragment
import com.example.loglib.AILog

import generation.adapter.GenerationPicAdapter

import okio.s_2

class ActionClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(kind) {
            // Opens the subscription screen with the remove-ads source, then calls e(false, false)
            // and logs the event.
            0 -> (target as RemoveAdsDialogFragment).apply {
                ArtSubActivity.INTENT_FACTORY.startFrom(
                    v.context,
                    Constants.SUB_FROM_REMOVE_AD
                )
                e(false, false)
                EventTracker.AnalyticsTracker.logEvent("RemoveAdsPgRemove")
            }

            1 -> (target as PromptBuildActivity).apply {
                mViewModel.checkChooseWordsExistFavorateDB()
                EventTracker.AnalyticsTracker.logEvent("PrmptBldrPgBldPmptBtnClk")
            }

            2 -> (target as InspirationFragment).apply {
                switchTab(InspirationFragment.Tabs.GET_INSPIRATION)
                EventTracker.AnalyticsTracker.logEvent("GeneratePgGuideTabClk")
            }

            3 -> (target as PromptPolishingActivity).apply {
                // The input text is read twice, once to submit and once to count its words for the
                // event parameter.
                submitPrompt(binding.inputEdit.text.toString())
                EventTracker.AnalyticsTracker.logEvent("SparkDrwCanvasPgConBtnClk",
                    "WordCount" to countWords(binding.inputEdit.text.toString()))
            }

            4 ->  {
                val activity = (target as InspiredV2DetailActivity)
                val view = activity.binding
                // The pager's current page selects the item, so items must hold an entry at that
                // index.
                val index = view.viewPager.currentItem
                val items = activity.items
                if (items != null) {
                    val item = items[index]
                    // The prompt and style of the chosen item are put into the global live data
                    // before MainActivity starts and this activity finishes. A null styleCode
                    // becomes an empty string.
                    AppGlobal.eventLiveData.value = ReturnGenerateTabBean(
                        TryAPromptEvent(item.text, true, "GetInspiredPrompt"),
                        TryAStyleEvent(
                            styleCode = item.styleCode ?: "",
                            modeType = item.modelType,
                            modeName = item.modelName,
                            false
                        )

                    )

                    MainActivity.start(activity)
                    activity.finish()
                }
                // This is logged even when items is null, and in that case the code parameter
                // falls back to an empty string.
                EventTracker.AnalyticsTracker.logEventWithParams("ImgPgDetailTryClk", activity.buildEventParams(activity.items?.get(index)?.code ?: ""))
            }

            5 -> (target as SimpleGenerateStyle1Activity).apply {
                // When s_2.g.g() returns true, the branch returns at once, so generation, keyboard
                // hiding and vibration are all skipped.
                if (s_2.g.g()) {
                    return
                }
                val bean = modeItem
                if (bean != null) {
                    if (bean.needSub() && !AppGlobal.hasPaidProduct()) {
                        // This path applies only to a mode that needs a subscription when the user
                        // has no paid product.
                        isBusy = true
                        // The value is true only when abTestSubTag in ai_art_sp equals "0" and
                        // subShowCount is at least 2. The && short-circuits, so the log line and
                        // the count read run only when the tag matches. For example, tag "0" with
                        // count 2 generates directly, while tag "0" with count 1 opens the
                        // subscription screen.
                        val enable = AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                            .getString("abTestSubTag", "") == "0" &&
                                run {
                                    AILog.tag("SpUtils").i("getSharedIntPreferences  subShowCount")
                                    AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                                        .getInt("subShowCount", 0) >= 2
                                }
                        if (enable) {
                            mViewModel.startGenerate()
                        } else {
                            // The launch goes through resultLauncher, so the subscription result
                            // comes back to this activity, carrying the bean's tag, name and code.
                            resultLauncher.launch(
                                ArtSubActivity.INTENT_FACTORY.createIntent(
                                    this,
                                    Constants.SUB_FROM_TATTOO_PLAY,
                                    bean.buriedTag,
                                    bean.name,
                                    code = bean.code,
                                ),
                                null
                            )
                        }

                    } else if (AppGlobal.configInfo.showAd && !AppGlobal.hasPaidProduct() && !bean.needSub()) {
                        // The ad dialog is shown only when ads are configured, nothing has been
                        // bought and the mode is not gated. Its listener is set before it is
                        // shown.
                        AdDialogFragment().apply {
                            this.listener = adDialogListener
                        }.i(supportFragmentManager, null)
                    } else {
                        mViewModel.startGenerate()
                    }
                    // This is logged for every non-null bean, whichever path ran. SelOption
                    // indexes options by selectedOption and falls back to an empty string when any
                    // link is null.
                    EventTracker.AnalyticsTracker.logEvent(
                        "TxtToImgGenPgGenBtnClk",
                        "Prompt" to vb.inputEdit.getText().toString().trim(),
                        "SelOption" to (bean.actualEffectInfo?.options?.get(selectedOption)?.name?:"")
                    )
                }
                //关闭软件盘
                val inputManager: InputMethodManager =
                    v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden even when modeItem is null.
                inputManager.hideSoftInputFromWindow(v.windowToken, 0)
                // Posts HistoryRunnable with this activity and 1, to run 500 ms later on the
                // view's queue.
                v.postDelayed(HistoryRunnable(this, 1), 500L)

                // On API 31 and above the vibrator comes from VibratorManager, and below that from
                // VIBRATOR_SERVICE. The safe casts yield null when the service is missing, which
                // skips vibration.
                val vibrator = if (Build.VERSION.SDK_INT >= 31) {
                    AppGlobal.application.getSystemService(Context.VIBRATOR_MANAGER_SERVICE).let {
                        (it as? VibratorManager)?.defaultVibrator
                    }
                } else {
                    AppGlobal.application.getSystemService(Context.VIBRATOR_SERVICE).let {
                        (it as? Vibrator)
                    }
                }
                if (vibrator?.hasVibrator() == true) {
                    // On API 26 and above this is a 200 ms one-shot at amplitude 20 on the 1–255
                    // scale. Older devices use the duration-only call.
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(
                            VibrationEffect.createOneShot(
                                200,
                                20
                            )
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        vibrator.vibrate(200L)
                    }
                }

            }

            6 -> (target as MoreFragment).apply {
                // History opens only when s_2.g.g() returns false.
                if (!s_2.g.g()) {
                    EventTracker.AnalyticsTracker.logEvent("MyPgArtWorkClk")
                    requireActivity().apply {
                        HistoryActivity.start(this)
                    }
                }
            }

            7 -> (target as ImageGenerationResultActivity).apply {
                // Under the same check, logs style, prompt, thumbnail and lock pairs, then asks
                // the view model to regenerate.
                if (!s_2.g.g()) {
                    EventTracker.AnalyticsTracker.logEvent("GenArtwkRecteClk", getStylePair(), getPromptPair(), getHideThumbPair(),getFirstPicLockedPair())
                    mViewModel.regenerate()
                }
            }
            //GenerationPicAdapter
            8 -> (target as GenerationPicAdapter).apply {
                if (!s_2.g.g()) {
                    // The unlock callback is skipped when no listener is set.
                    listener?.onUnlockClick()
                }
            }

            9 -> (target as VideoResultView).apply {
                Log.d(logTag, "video click isPlaying:${mBinding.videoView.isPlaying}")
                // While the video plays, the tap stores the position in mLastVideoIndex (0 when
                // there is no media player), shows the replay button and pauses. Otherwise it
                // hides the button and resumes.
                if (mBinding.videoView.isPlaying) {
                    mBinding.replayButton.visibility = View.VISIBLE
                    mLastVideoIndex = mMediaPlayer?.currentPosition?.toLong() ?: 0L
                    Log.d(logTag, "video click pauseVideo mLastVideoIndex:$mLastVideoIndex")
                    pauseVideo()
                } else {
                    mBinding.replayButton.visibility = View.GONE
                    resumeVideo()
                }
            }

            else -> (target as VideoFragment).apply {
                // Any kind outside 0 to 9 lands here.
                dismiss()
            }
        }
    }
}
