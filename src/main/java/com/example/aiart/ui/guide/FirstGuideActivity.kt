/*
 * Welcome screen for new users with an auto-scrolling gallery, policy and terms links, and a
 * continue button. Continue stores a flag, shows loading and loads an announcement. Its observer
 * shows the announcement dialog for a closing action, or starts login for a user who is not logged
 * in. An ActivateEvent from the event bus then either calls onActivateSuccess or opens
 * MainActivity. finishedLiveData opens MainActivity for paying users, and otherwise opens one of
 * three screens chosen by an AB test tag. The gallery animation is posted 500 ms after the enter
 * animation, and onStop and onDestroy remove it from the handler.
 */
package com.example.aiart.ui.guide

import analytics.EventTracker
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FirstGuideBinding
import com.ai.lib.base.BaseActivity
import com.ai.lib.eventbus.ActivateEvent
import com.ai.lib.manager.AbTestManager
import com.ai.lib.manager.UserManager
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.example.aiart.MainActivity
import com.example.aiart.R
import com.example.aiart.ui.AnnounceDialog
import com.example.aiart.ui.guide.vm.FirstGuideViewModel
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.aiart.ui.sub.activity.SubGuideActivity
import com.example.loglib.AILog
import eventbus.Subscribe
import okio.FastClickUtils
import permission.PermissionChecker

class FirstGuideActivity : BaseActivity<FirstGuideViewModel>() {
    lateinit var binding: FirstGuideBinding
    /**
     * Main-looper handler that runs animRunnable; removal in onStop and onDestroy only affects
     * posts made through this same handler.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Assigned in initParams; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var animRunnable :Runnable
    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        // 延迟启动画廊滚动动画
        binding.rootLayout.postDelayed({
            handler.post(animRunnable)
        }, 500)
    }

    override fun createObserver() {
        viewModel.finishedLiveData.observe(this, Observer {
            dismissLoadingDialog()
            // Paying users go straight to MainActivity, and the ignoreChrisDialog flag is not
            // written.
            if (AppGlobal.hasPaidProduct()) {
                MainActivity.start(this@FirstGuideActivity)
                finish()
            } else {
                // 按AB测试分组跳转引导页或付费页
                val guideCode =  AbTestManager.getBusTagForScene(Constants.sceneCode_newuser_guidance)
                when (guideCode) {
                    Constants.bugTag_new_user_welc_show -> { 
                        startActivity(Intent(this@FirstGuideActivity, SubGuideActivity::class.java))
                    }

                    Constants.bugTag_new_user_welc_show_313 -> {
                        startActivity(Intent(this@FirstGuideActivity, Guide313Activity::class.java))
                    }
                    else -> {
                        ArtSubActivity.INTENT_FACTORY.startFrom(
                            this@FirstGuideActivity,
                            Constants.SUB_FROM_GUIDE
                        )
                    }
                }
                // Only the non-paying path sets ignoreChrisDialog in "ai_art_sp" before finishing.
                AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit()
                    .putBoolean("ignoreChrisDialog", true).apply()
                finish()
            }

        })
    }

    override fun initParams(savedInstanceState: Bundle?) {
        val root = layoutInflater.inflate(R.layout.activity_first_guide, null, false)
        binding = FirstGuideBinding.bind(root)
        setContentView(binding.rootLayout)

        // 屏蔽画廊列表的触摸事件
        binding.rvGuideGallery.setOnTouchListener(GuideTouchBlocker.instance)

        // The same four drawables are preloaded into Glide and handed to the adapter.
        val drawableIds = intArrayOf(
            R.drawable.img_guide_gallery1,
            R.drawable.img_guide_gallery2,
            R.drawable.img_guide_gallery3,
            R.drawable.img_guide_gallery4
        )

        // 预加载所有图片
        drawableIds.forEach { resId ->
            Glide.with(this).load(resId).preload()
        }

        val adapter = GalleryAdapter(drawableIds)
        binding.rvGuideGallery.run {
            this.adapter = adapter
            // Vertical, not reversed; only smoothScrollToPosition is overridden, so instant
            // scrolls keep the default behaviour.
            layoutManager = object : androidx.recyclerview.widget.LinearLayoutManager(this@FirstGuideActivity, LinearLayoutManager.VERTICAL, false) {
                override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State, position: Int) {
                    // 使用自定义慢速滚动
                    class SlowSmoothScroller(context: Context) : LinearSmoothScroller(context) {
                        /**
                         * LinearSmoothScroller reads this as milliseconds per pixel;
                         * displayMetrics is ignored, so the speed does not depend on screen
                         * density.
                         */
                        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                            return 4000f // 增大此值减慢速度
                        }
                    }
                    SlowSmoothScroller(this@FirstGuideActivity).apply {
                        targetPosition = position
                        startSmoothScroll(this)
                    }
                }
            }
            // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
            // some layout passes.
            setHasFixedSize(true)
        }

        // 动画逻辑
        animRunnable = ProgressRunnable(adapter,this)
        // Passes window insets to GuideInsetsListener; the layout can draw edge to edge because of
        // FLAG_LAYOUT_NO_LIMITS set in onCreate.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, GuideInsetsListener(this))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // terms文本处理逻辑
        val spannableStringBuilder = SpannableStringBuilder()
        // Builds terms_1, a link for terms_2 (type 1, policy), terms_and padded with spaces, and a
        // link for terms_3 (type 2, terms).
        val ss1 = SpannableString(getString(R.string.terms_1) + " ")
        spannableStringBuilder.append(ss1)
        val str1 = getString(R.string.terms_2)
        val ss2 = createLinkSpan(str1, 1)
        spannableStringBuilder.append(ss2)
        val ss4 = SpannableString(" " + getString(R.string.terms_and) + " ")
        spannableStringBuilder.append(ss4)
        val str2 = getString(R.string.terms_3)
        val ss3 = createLinkSpan(str2, 2)

        spannableStringBuilder.append(ss3)
        // Without LinkMovementMethod, the TextView would not pass clicks to the ClickableSpans.
        binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTerms.text = spannableStringBuilder
        binding.tvContinue.setOnClickListener { if (FastClickUtils.isFastClick()) return@setOnClickListener
            EventTracker.logEvent("WcPgContBtnClk")
            // hasEnterGuide is stored before loading starts, so it stays set even if the later
            // steps never finish.
            AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit()
                .putBoolean("hasEnterGuide", true).apply()
            viewModel?.showLoading?.postValue("")
            // Each accepted click adds another observer on announceLiveData.
            viewModel.announceLiveData.observe(this@FirstGuideActivity, Observer {
                    // A "closeApp" action shows the dialog and hides loading. Otherwise only a
                    // user who is not logged in triggers login; a logged-in user gets no action
                    // here, and loading stays shown.
                    if (it.closeBtnAction == "closeApp"){
                        AnnounceDialog.getInstance(it, false).show(supportFragmentManager, null)
                        viewModel?.dismissLoading?.postValue(false)
                    }else if (!AppGlobal.isUserLoggedIn()){
                        if (viewModel != null) {
                            UserManager.login()
                        }
                    }
                })
            viewModel.loadAnnounce()
        }

        // 首次启动时记录安装时间
        if (TextUtils.isEmpty("firstInstallTime") ||
            !AppGlobal.application.getSharedPreferences("ai_art_sp", 0).contains("firstInstallTime")
        ) {
            // Written only when the key is absent, so later launches keep the first timestamp, and
            // isInit becomes true only on that launch.
            val time = System.currentTimeMillis()
            AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit().putLong("firstInstallTime", time).apply()
            AppGlobal.isInit = true
        }
        EventTracker.logEvent("WcPgSh")
        // Runs the notification-permission check 100 ms later through AppGlobal's main-thread
        // queue.
        AppGlobal.postToMainThreadDelayed({
            checkPushPermissionGuide(this)
        }, 100)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        eventBusEnabled = true // 在调用super之前设置
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(animRunnable)
    }

    @Subscribe
    @Throws(InterruptedException::class)
    fun onEvent(event: Any) {
        // Other event types are ignored. A failed activation, or a user who is not logged in, ends
        // in MainActivity without the guide screens.
        if (event is ActivateEvent) {
            if (event.success && AppGlobal.isUserLoggedIn()) {
                viewModel.onActivateSuccess()
            } else {
                dismissLoadingDialog()
                MainActivity.start(this@FirstGuideActivity)
                finish()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(animRunnable)
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33. Earlier versions return at
     * once, as does an existing grant; both results of the request are only logged.
     */
    private fun checkPushPermissionGuide(activity: FirstGuideActivity) {
        AILog.tag("logPush").i("begin checkPushPermissionGuide")
        val osVersion = Build.VERSION.SDK_INT
        if (osVersion < 33) {
            AILog.tag("logPush").i("not need request push permission osVersion:$osVersion")
            return
        }
        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // 有权限
            AILog.tag("logPush").i("has granted ${Manifest.permission.POST_NOTIFICATIONS}")
            return
        } else {
            requestPermission(Manifest.permission.POST_NOTIFICATIONS) { granted ->
                if (granted) {
                    AILog.tag("logPush").i("onRequestPermissionsResult granted true")
                } else {
                    // 没有权限
                    AILog.tag("logPush").i("onRequestPermissionsResult granted false")
                }
            }
        }
    }

    /**
     * Type 1 opens URL_Policy and any other type opens URL_Terms. ACTION_VIEW throws when no app
     * can handle the URI, and the catch blocks absorb that.
     */
    class LinkSpan(private val type: Int, private val activity: FirstGuideActivity) : ClickableSpan() {
        override fun onClick(view: View) {
            if (FastClickUtils.isFastClick()) return
            if (type == 1) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(Constants.URL_Policy)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    // 没有可打开链接的应用时忽略
                }
            } else {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(Constants.URL_Terms)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    // 没有可打开链接的应用时忽略
                }
            }
        }

    }

    private fun createLinkSpan(text: String, type: Int): SpannableString {
        val spannableString = SpannableString(text)
        // Both spans cover the whole text with SPAN_EXCLUSIVE_EXCLUSIVE, so text appended next to
        // it gets neither the link nor the colour.
        spannableString.setSpan(LinkSpan(type, this), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.app_color, theme)),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }
}
