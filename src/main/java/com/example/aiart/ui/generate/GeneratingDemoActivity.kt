/*
 * Shows a simulated generation screen: two auto-playing loading animations run while a
 * ValueAnimator counts progress from 0 to 100 over a random 10 to 20 seconds.
 * ProgressResultListener turns each value into indicator movement and, at 100, opens the result
 * screen. The close button and the system back action both post CloseGenerating on EventBus and
 * finish the activity. initParams must run before initData, because initData reads the lateinit
 * binding.
 */
package com.example.aiart.ui.generate

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import com.ai.lib.base.BaseActivity
import com.ai.lib.eventbus.CloseGenerating
import com.example.aiart.Drawable2
import com.example.aiart.ui.generate.vm.GeneratingViewModel
import app.ui.binding.GeneratingBinding
import animation.LoadingDrawable
import loader.LoadingSpec
import org.greenrobot.eventbus.EventBus

class GeneratingDemoActivity : BaseActivity<GeneratingViewModel>() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * ProgressResultListener reads the progress bar and the indicator through this binding, so it
     * is accessed from outside this class.
     */
    lateinit var binding: GeneratingBinding
    private var animator: ValueAnimator? = null

    override fun initParams(bundle: Bundle?) {
        binding = GeneratingBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
    }

    @Suppress("DEPRECATION")
    override fun initData(bundle: Bundle?) {

        // 沉浸式状态栏
        val decorView = window.decorView as ViewGroup
        // Lets content draw under a transparent status bar, while fitsSystemWindows on the first
        // child puts the inset padding back and the navigation bar gets a fixed dark color.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = 0
        window.navigationBarColor = Color.parseColor("#FF101014")
        decorView.getChildAt(0)?.fitsSystemWindows = true

        intent?.getStringExtra("pageFrom")
        intent?.getStringExtra("iconCode") ?: ""

        val png = com.example.aiart.R.drawable.anim_create_artwork_loading
        val lDrawable = LoadingDrawable(LoadingSpec(this, png))
        binding.generationImage.setImageDrawable(lDrawable)
        // Auto-play is set on both animation drawables; the same is done for the progress drawable
        // below.
        lDrawable.isAutoPlay = true

        //底部动画
        val progressDrawable = LoadingDrawable(LoadingSpec(this, com.example.aiart.R.drawable.anim_generating_loading))
        binding.progressAnimation.setImageDrawable(progressDrawable)
        progressDrawable.isAutoPlay = true

        // Registered with this activity as the lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        binding.closeGeneratingButton.setOnClickListener {
            EventBus.getDefault().post(CloseGenerating())
            finish()
        }


        //动画实现
        val duration = (10..20).random() * 1000L
        animator = ValueAnimator.ofInt(0, 100)
        animator?.setDuration(duration)
        animator?.addUpdateListener(
            ProgressResultListener(this)
        )
        animator?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further update callbacks, so the listener no longer moves views or
        // reaches the value-100 branch after destruction.
        animator?.cancel()
    }

    /**
     * Also reached when ProgressResultListener calls onBackPressed at 100, so a completed run
     * posts CloseGenerating and finishes just as a manual back press does.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            EventBus.getDefault().post(CloseGenerating())
            finish()
        }
    }

    override fun initView() {
        // 不在这里初始化视图
    }

}
