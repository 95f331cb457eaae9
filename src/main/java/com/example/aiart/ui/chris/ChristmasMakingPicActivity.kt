/*
 * Shows a waiting screen while a generation job, keyed by logId, runs on the server, and moves to
 * the album details or failure screen when the job ends. initData uses binding, so initParams must
 * already have built it. initData reads the logId or unpaid-order extras and fires the first query
 * through ProgressHandler. It also seeds progress from progressCache or a 0-to-20 animation and
 * schedules ChrisProgressTimerTask. The chrisInfo observer folds each server result into the bar
 * and the remaining-time text. finish stores the last progress per logId, so a later screen for
 * the same job resumes from it.
 */
package com.example.aiart.ui.chris

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.EventTracker
import com.ai.lib.base.BaseActivity
import com.ai.lib.model.ChristmasGenerateState
import com.example.aiart.R
import com.example.aiart.comm.view.AITitleBar
import com.example.aiart.ui.christmas.AlbumDetailsActivity
import com.example.aiart.ui.christmas.MyAlbumActivity
import com.example.loglib.AILog
import androidx.viewbinding.ViewBindings
import databinding.ChristmasMakingPicActivityBinding
import loading.LoadingDrawable
import spec.LoadingSpec
import unnamed.LogUtils
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus

class ChristmasMakingPicActivity : BaseActivity<ChristmasMakingPicVm>() {

    var timer: Timer? = null
    val handler: ProgressHandler = ProgressHandler(WeakReference(this))
    @set:JvmName("setProgressValue")
    var progress: Int = 0
    var progressAnimator: ValueAnimator? = null
    lateinit var binding: ChristmasMakingPicActivityBinding
    var logId: String = ""
    var startTime = 0L
    var initialRemainTime = 0
    var remainTimeBaseMillis = 0L
    lateinit var timerTask: TimerTask

    /**
     * The activity is held through a WeakReference, so queued messages do not keep a closed screen
     * reachable; only message 1 is acted on.
     */
    class ProgressHandler(var activityRef: WeakReference<ChristmasMakingPicActivity>) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (1 == msg.what) {
                activityRef.get()?.also {
                    it.viewModel?.also { vm ->
                        val logId = activityRef.get()?.logId ?: ""
                        Log.i(vm.tag, "begin query result ， logId = ${logId}")
                        // Without a logId there is nothing to query, so the message is dropped.
                        if (logId.isEmpty()) {
                            Log.e(vm.tag, "LogId = $logId xXXXXXXXXX")
                            return
                        }
                        // A query is sent only while firstLoad is set and loadingState is not
                        // true; a null loadingState also passes.
                        if (vm.firstLoad && vm.loadingState.value != true) {
                            androidx.navigation.m_2.f(
                                "begin queryGenerationResultProgress ",
                                logId,
                                AILog.tag(vm.tag)
                            )
                            EventTracker.logEvent("AIProfileGenereateReq")
                            vm.querChrisResultProgress(logId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only positive progress with a known logId is stored, and the map is shared by all instances.
     */
    override fun finish() {
        if (!logId.isEmpty() && progress > 0) {
            progressCache.put(logId, progress)
        }
        super.finish()
    }

    override fun createObserver() {
        viewModel.chrisInfo.observe(this) { bean ->
            if (isFinishing || isDestroyed) {
                return@observe
            }
            AILog.tag(tag).i("queryResultSuccess ${bean.progress} time:${bean.remainCompletedTime}")
            // Server progress is applied only after the start animation has ended; when
            // progressAnimator is null, as on the cached-progress path, this block does not run.
            progressAnimator?.also { animator ->
                if (!animator.isRunning) {
                    // maxOf stops the bar moving backwards: with progress 35 and a server value of
                    // 30.7, it stays at 35. A missing value counts as 0.5, which truncates to 0.
                    progress = maxOf((bean.progress ?: 0.5f).toInt(), progress)
                    updateProgress(progress)
                }
            }
            // The first non-zero server time is stored as the baseline. Later results take
            // whichever reduction is larger: seconds elapsed since then, or the server's own drop.
            // Example: baseline 600, 120 s elapsed, server 550 gives 600 - max(120, 50) = 480;
            // server 400 instead gives 400.
            val remainTime = with(bean.remainCompletedTime) {
                if (initialRemainTime == 0) {
                    initialRemainTime = this
                    remainTimeBaseMillis = System.currentTimeMillis()
                    this
                } else {
                    val currentRemainTime =
                        (System.currentTimeMillis() - remainTimeBaseMillis) / 1000
                    val cacheTime = initialRemainTime - max(
                        currentRemainTime.toDouble(),
                        (initialRemainTime - this).toDouble()
                    ).toInt()
                    cacheTime
                }
            }
            // Anything up to 60 seconds, including negative values, shows 1 minute. Larger values
            // use whole minutes, so 480 gives 8 and 119 gives 1.
            val desc = if (remainTime in Int.MIN_VALUE..60) {
                getString(R.string.str_chris_making_album_desc_2, 1)
            } else {
                getString(R.string.str_chris_making_album_desc_2, remainTime / 60)
            }
            binding.descTv?.text = desc

            // The timer is cancelled before leaving so no further queries start; finish then
            // caches the progress.
            if (bean.state == ChristmasGenerateState.SUCCESS.value) {
                cancelTimer(this)
                AlbumDetailsActivity.launch(this, bean.convertToAlbum())
                EventBus.getDefault().post(ChrisHelper())
                finish()
                // CostTime is in seconds, measured from startTime.
                EventTracker.logEvent(
                    "AIProfileGenerateAlbumSuc",
                    Pair("CostTime", (System.currentTimeMillis() - startTime) / 1000)
                )
            } else if (bean.state == ChristmasGenerateState.Failed.value) {
                cancelTimer(this)
                ChrisGeneFailActivity.launch(this, bean.logId)
                finish()
                EventTracker.logEvent("AIProfileGenerateAlbumFailed", Pair("ErrCode", "3"))
            }
        }

        // Any payStatus emission shows the no-network view, whatever its value.
        viewModel.payStatus.observe(this) {
            if (isFinishing || isDestroyed) {
                return@observe
            }
            setNoNetViewVisible(true)
        }

        // Each emission resets startTime, but an empty value keeps the current logId.
        viewModel.logIdLiveData.observe(this) {
            LogUtils.logJoined("gotLogIdLiveData , mLogId = ", it, tag)
            startTime = System.currentTimeMillis()
            if (!TextUtils.isEmpty(it)) {
                this.logId = it
            }
        }
    }

    companion object {
        /**
         * This map is process-wide and keyed by logId. It is written in finish and read in
         * initData, and is lost when the process ends.
         */
        val progressCache = hashMapOf<String, Int>()
        fun launchWithLogId(activity: Activity, logId: String) {
            activity.startActivity(
                Intent(
                    activity,
                    ChristmasMakingPicActivity::class.java
                ).apply {
                    putExtra("logId", logId)
                })
        }

        /**
         * No logId extra is passed, so logId stays empty until logIdLiveData supplies one.
         */
        fun launchUnpaidOrder(activity: Activity, orderId: String?) {
            activity.startActivity(
                Intent(
                    activity,
                    ChristmasMakingPicActivity::class.java
                ).apply {
                    putExtra("orderId", orderId)
                    putExtra("NoPay", true)
                })
        }

        /**
         * timer is nulled after cancel, so repeated calls from a terminal state and then onDestroy
         * do nothing extra.
         */
        fun cancelTimer(activity: ChristmasMakingPicActivity) {
            AILog.tag(activity.tag).i("cancelTimer")
            activity.timer?.cancel()
            activity.timer = null
        }
    }


    override fun initParams(bundle: Bundle?) {
        val view = layoutInflater.inflate(R.layout.activity_christmas_making_pic, null, false)
        // missingId tracks the lookup in progress, so the exception names the first view not
        // found.
        var missingId = R.id.descTv
        run notFound@{
            // Each failed lookup leaves the run block and falls through to the throw; the success
            // path returns before it.
            val descTv = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@notFound
            missingId = R.id.lavProgressAnim
            val lavProgressAnim = ViewBindings.findChildViewById(view, missingId) as AppCompatImageView? ?: return@notFound
            missingId = R.id.logoIv
            val logoIv = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@notFound
            missingId = R.id.pbGeneratingProgress
            val pbGeneratingProgress = ViewBindings.findChildViewById(view, missingId) as ProgressBar? ?: return@notFound
            missingId = R.id.titleBarFl
            val titleBarFl = ViewBindings.findChildViewById(view, missingId) as AITitleBar? ?: return@notFound
            missingId = R.id.titleTv
            val titleTv = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@notFound
            binding = ChristmasMakingPicActivityBinding(view as ConstraintLayout,
                descTv,
                lavProgressAnim,
                logoIv,
                pbGeneratingProgress,
                titleBarFl,
                titleTv
            )
            setContentView(binding.root)
            return
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    override fun initData(bundle: Bundle?) {
        tag = "ChristmasMakingPicActivity"
        val decorView = window.decorView as ViewGroup
        androidx.appcompat.widget.c_2.h(decorView, 1280, window, Int.MIN_VALUE, 67108864)
        val statusView = androidx.navigation.s_2.b(window, 0, "#FF101014", decorView, 0)
        statusView?.fitsSystemWindows = true
        intent?.apply {
            if (hasExtra("logId")) {
                logId = getStringExtra("logId") ?: ""
            }
        }
        androidx.appcompat.widget.c_2.i(StringBuilder("mLogId = "), logId, tag)
        // With a logId from the intent, startTime is set only when logIdLiveData emits.
        if (logId.isEmpty()) {
            startTime = System.currentTimeMillis()
        }
        intent?.apply {
            if (hasExtra("NoPay")) {
                val noPay = getBooleanExtra("NoPay", false)
                Log.d(tag, "noPay = ${noPay}")
                if (noPay) {
                    val orderId = getStringExtra("orderId")
                    if (!TextUtils.isEmpty(orderId)) {
                        // The isEmpty check excludes null, so !! does not throw here.
                        viewModel.chrisPurchaseLaterSubmit(orderId!!)
                    }
                    LogUtils.logJoined("orderId = ", orderId, tag)
                }
            }
        }
        binding.titleBarFl.setBackListener { onBackPressed() }
        val settingLb = LoadingDrawable(
            LoadingSpec(
                this,
                R.raw.anim_upload_video
            )
        )
        binding.logoIv.setImageDrawable(settingLb)
        settingLb.applyTint = true

        val loadingDraw = LoadingDrawable(
            LoadingSpec(
                this,
                R.raw.anim_generating_loading
            )
        )
        binding.lavProgressAnim.setImageDrawable(loadingDraw)
        loadingDraw.applyTint = true

        // Message 1 makes ProgressHandler send the first result query at once.
        handler.sendEmptyMessage(1)

        Log.i(tag, "firstUpdateProgress, mLogId=${logId}")
        // Cached progress is used only when it is above zero; otherwise a 3-second animation moves
        // the bar from 0 to 20.
        if (logId.isNotEmpty() && progressCache.containsKey(logId) && progressCache[logId]!! > 0) {
            progressCache[logId]?.also {
                progress = it
                updateProgress(it)
            }
        } else {
            progressAnimator = ValueAnimator.ofInt(0, 20)
            progressAnimator?.duration = 3000
            progressAnimator?.addUpdateListener(ChrisAnimatorUpdateListener(this, 0))
            progressAnimator?.start()
        }

        AILog.tag(tag).i("startTimer")
        timerTask = ChrisProgressTimerTask(this, Random(System.currentTimeMillis()))
        // The first run comes 3 seconds in, matching the animation length, then every 2 seconds.
        // The task runs on the Timer's own thread.
        val scheduledTimer = Timer().apply {
            scheduleAtFixedRate(timerTask, 3000, 2000)
        }
        this.timer = scheduledTimer
    }


    override fun onDestroy() {
        cancelTimer(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // While firstLoad is set, back opens MyAlbumActivity and closes this screen instead of
        // returning to the previous one.
        if (viewModel.firstLoad) {
            startActivity(Intent(this, MyAlbumActivity::class.java))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    fun updateProgress(progress: Int) {
        if (isFinishing || isDestroyed) {
            return
        }
        Log.i(tag, "updateProgress $progress")
        // The update is posted to the progress bar's queue, so it runs on the main thread even
        // when called from the timer thread.
        binding.pbGeneratingProgress.post(ChrisProgressStartRunnable(this, progress))
    }
}
