/*
 * Hosts the screen shown after a generation finishes. launch packs a source tag, a serializable
 * GenerationResult and a bus type into extras. initData uses the bus type to choose a fragment,
 * copies those extras into its arguments, and adds it over android.R.id.content. It then updates
 * the active-day streak in DataUtils from the last artwork time stored in shared preferences. The
 * activity also plays a video ad once VideoAdManager reports one loaded, and it shows an evaluate
 * dialog when a ShareEvent arrives.
 */
package com.example.aiart.ui.result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import com.ai.lib.base.BaseActivity
import com.ai.lib.model.Constants
import com.ai.lib.network.server.response_model.GenerationResult
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.DataUtils
import com.ai.lib.utils.DateUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import p2.BaseViewModel

class GenerationResultActivity : BaseActivity<BaseViewModel>() {
    companion object {
        /**
         * busType selects the fragment in initData. The default of 0 yields a fragment only if it
         * equals Constants.BUS_TYPE_GENERATING_TO_VIDEO.
         */
        fun launch(context: Context, from: String, result: GenerationResult, busType: Int = 0) {
            val intent = Intent(context, GenerationResultActivity::class.java)
            intent.putExtra(Constants.INTENT_KEY_FROM, from)
            intent.putExtra("INTENT_RESULT", result)
            intent.putExtra("INTENT_BUS_TYPE", busType)
            context.startActivity(intent)
        }

    }

    override fun initParams(savedInstanceState: Bundle?) {
    }

    override fun createObserver() {
        //视频广告加载成功播放广告
        VideoAdManager.adLoaded.observe(this) {
            // Plays only when the loaded flag is true and the activity is still alive.
            if (!isFinishing && !isDestroyed && it) {
                VideoAdManager.playVideoAd(this)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        eventBusEnabled = true
        val typeBus = intent.getIntExtra("INTENT_BUS_TYPE", 0)
        // Every other bus type gives null, and nothing is added to the screen.
        val frag = when (typeBus) {
            Constants.BUS_TYPE_GENERATING_TO_VIDEO -> {
                VideoGenerationResultFragment()
            }

            else -> {
                null
            }
        }
        val bundle = Bundle()
        bundle.putString(Constants.INTENT_KEY_FROM, intent.getStringExtra(Constants.INTENT_KEY_FROM))
        if (intent.hasExtra("INTENT_RESULT")) {
            bundle.putSerializable("INTENT_RESULT", intent.getSerializableExtra("INTENT_RESULT"))
        }
        // launch never sets logId, so it is copied only when another caller supplied it.
        if (intent.hasExtra("logId")) {
            bundle.putString("logId", intent.getStringExtra("logId"))
        }
        if (frag != null) {
            frag.arguments = bundle

            supportFragmentManager.commit {
                // android.R.id.content is used because initParams sets no layout of its own.
                add(android.R.id.content, frag, "result")
            }
        }
        val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
        val lastMillis = sp.getLong("lastArtworkMillis", 0L)
        var days = DateUtils.daysBetween(lastMillis, System.currentTimeMillis())
        // A first run (stored 0) or a gap of exactly one day extends the streak, for example from
        // 3 to 4. A gap of two or more days resets it to 0. The same day (0) changes neither
        // value.
        if (lastMillis == 0L || days == 1L) {
            DataUtils.lastArtworkMillis = System.currentTimeMillis()
            DataUtils.activeDays++
        } else if (days >= 2) {
            DataUtils.lastArtworkMillis = System.currentTimeMillis()
            DataUtils.activeDays = 0
        }
    }

    /**
     * Runs on the main thread because it shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun nowShowDialog(event: ShareEvent) {
        DataUtils.showEvaluateDialog(this, "Share")
    }
}
