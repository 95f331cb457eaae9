/*
 * Compares two images by sliding a layer's translationX back and forth while zooming the two image
 * views in turn. loadImages sizes the views and starts two Glide loads: the left one reports into
 * bitmapLeftLoadFinish through its listener, and the right one lands in bitmapRight through
 * SizedBitmapTarget. startAnimation schedules the opening set only when both are ready.
 * playMiddleLoop chains itself from its end listener, counting down countTag, and then hands over
 * to playEndAnimation. stopAnimations, also called when the window is hidden, sets canceled so no
 * listener chains further, ends every set and animator, and resets the layer.
 */
package com.example.aiart.ui.homepage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.h_2
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.example.aiart.R
import com.example.aiart.comm.view.ViewUtils
import androidx.viewbinding.ViewBindings
import app.ui.binding.ProviderModule

/**
 * 左右两张图对比的动画组件
 */
class AnimationImageView constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * Filled by SizedBitmapTarget when the right image has loaded; startAnimation schedules
     * nothing while it is null.
     */
    var bitmapRight: Bitmap? = null//图片二的bitmap对象

    /**
     * Set true by the left image's Glide listener on success and false on failure; together with
     * bitmapRight it gates startAnimation.
     */
    var bitmapLeftLoadFinish = false

    /**
     * init either assigns this or throws, so it is non-null right after construction.
     */
    internal var binding: ProviderModule? = null

    /**
     * Last URLs given to loadImages; the Glide requests read these fields, not the method
     * parameters.
     */
    private var rightUrl: String? = ""

    private var leftUrl: String? = ""

    /**
     * Extra passes of the middle loop before the end animation. Each pass decrements it, so a
     * value of 2 plays the loop three times, after which it is reset to getRepeatCount().
     */
    var countTag = 0

    /**
     * Width in pixels used for the layer offsets. init takes it from itemWidth() and loadImages
     * overwrites it, but each lazy animator reads it only once, on first access.
     */
    var width: Float

    init {
        // Inflated without attaching so that addView can place it explicitly as the only child
        // added here.
        val root = LayoutInflater.from(context)
            .inflate(R.layout.view_animation_image, this, false)
        addView(root)
        // 查找布局中的各个子控件，缺少任何一个都抛出异常
        binding = run {
            var id = R.id.iv_compared
            val comparedView = ViewBindings.findChildViewById(root, id) as ImageView?
            if (comparedView != null) {
                id = R.id.iv_default
                val defaultView = ViewBindings.findChildViewById(root, id) as ImageView?
                if (defaultView != null) {
                    id = R.id.iv_line
                    val lineView = ViewBindings.findChildViewById(root, id) as ImageView?
                    if (lineView != null) {
                        id = R.id.layer
                        val layer = ViewBindings.findChildViewById(root, id) as Layer?
                        if (layer != null) {
                            val rootLayout = root as FrameLayout
                            id = R.id.tv_left
                            val leftText = ViewBindings.findChildViewById(root, id) as TextView?
                            if (leftText != null) {
                                id = R.id.tv_right
                                val rightText = ViewBindings.findChildViewById(root, id) as TextView?
                                if (rightText != null) {
                                    return@run ProviderModule(
                                        rootLayout,
                                        comparedView,
                                        defaultView,
                                        lineView,
                                        layer,
                                        rootLayout,
                                        leftText,
                                        rightText
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // id still holds the last ID looked up, so the message names the first missing view;
            // for example R.id.layer when only the layer is absent.
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )
        }
        leftUrl = ""
        rightUrl = ""
        width = itemWidth().toFloat()
    }

    /**
     * canceled is set first because ending an AnimatorSet calls its listeners, and the loop
     * listener must return early instead of starting another pass. Touching each lazy animator
     * here builds it if it did not exist yet. The translationX reset comes after the end() calls,
     * which would otherwise leave the layer at its final animated offset.
     */
    fun stopAnimations() {
        canceled = true
        // Drops a start that is still waiting from startAnimation's postDelayed.
        removeCallbacks(pendingAnimation)

        // 安全终止各动画组
        startSet?.end()
        loopSet?.end()
        endSet?.end()

        // 强制终止单个动画
        aniStart1.end()
        aniMiddleLayerLeft.end()
        aniMiddleLayerRight.end()
        rightImageScaleXAni.end()
        rightImageDefaultXAni.end()
        leftImageScaleXAni.end()
        leftImageScaleYAni.end()
        leftImageDefaultXAni.end()
        leftImageDefaultYAni.end()
        rightImageScaleYAni.end()
        rightImageDefaultYAni.end()
        aniEnd1.end()
        (binding?.layerProvider as Layer?)?.translationX = 0f
        (binding?.contextProvider as ImageView?)?.visibility = INVISIBLE
    }

    private var running = false

    /**
     * Read by the loop listener; startAnimation clears it and stopAnimations sets it.
     */
    var canceled = false

    /**
     * 延时启动动画
     */
    fun startAnimation(delay: Int) {
        running = false
        running = true
        // Clearing canceled lets the loop listener chain passes again after an earlier
        // stopAnimations.
        canceled = false
        (binding?.contextProvider as ImageView?)?.visibility = VISIBLE
        // 两张图都加载完成后才创建动画
        if (bitmapRight != null && bitmapLeftLoadFinish && binding != null) {
            // A new set is built on each call. It runs aniStart1 together with keyProvider zooming
            // from 1 to 1.1, and carries an AnimationEndListener bound to this view.
            startSet = AnimatorSet().apply {
                addListener(AnimationEndListener(this@AnimationImageView))
                play(aniStart1).with(leftImageScaleYAni).with(leftImageScaleXAni)
            }
            pendingAnimation = Runnable {
                startSet?.start()
            }
            // The delay counts in steps of 9600 ms: 0 posts the start with no wait, and 2 waits
            // 19.2 s.
            postDelayed(pendingAnimation, delay * 9600L)
        }
    }

    /**
     * Kept so that stopAnimations can remove it before it runs.
     */
    private var pendingAnimation: Runnable? = null
    internal var startSet: AnimatorSet? = null

    private var loopSet: AnimatorSet? = null

    private var endSet: AnimatorSet? = null

    companion object {
        const val DEFAULT_TAG = 0
    }

    /**
     * Stores the URLs and width, sizes this view and both image views to width x height, then
     * starts both loads. The loads complete asynchronously, so a startAnimation call made before
     * both callbacks have run schedules nothing. Animators already created by lazy keep the width
     * they were built with.
     */
    fun loadImages(leftUrl: String?, rightUrl: String?, width: Int, height: Int) {
        this.rightUrl = rightUrl
        this.leftUrl = leftUrl
        this.width = width.toFloat()
        binding?.let {
            (it.self as FrameLayout).layoutParams.apply {
                this.width = width
                this.height = height
            }
            (it.keyProvider as ImageView).layoutParams.apply {
                this.width = width
                this.height = height
            }
            (it.contextProvider as ImageView).layoutParams.apply {
                this.width = width
                this.height = height
            }
            Glide.with(it.keyProvider as ImageView)
                .load(this@AnimationImageView.leftUrl)
                .transform(h_2())
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed load leaves the flag false, so startAnimation stays idle.
                        bitmapLeftLoadFinish = false
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        bitmapLeftLoadFinish = true
                        // Returning false in either callback lets Glide continue its normal
                        // handling and still set the drawable on keyProvider.
                        return false
                    }
                }).into(it.keyProvider as ImageView)
            // The right image is requested as a Bitmap and only stored, not set on a view by this
            // code; SizedBitmapTarget requests exactly width x height.
            Glide.with(it.contextProvider as ImageView)
                .asBitmap() //注意这个转化
                .load(this@AnimationImageView.rightUrl)
                .transform(h_2())
                .into(SizedBitmapTarget(width, height, this@AnimationImageView))
        }
    }

    /**
     * Hands each loaded bitmap to the outer view it holds.
     */
    class SizedBitmapTarget(width: Int, height: Int, private val view: AnimationImageView) :
        CustomTarget<Bitmap>(width, height) {
        override fun onResourceReady(
            bitmap: Bitmap,
            glideAnimation: Transition<in Bitmap>?
        ) {
            view.bitmapRight = bitmap
        }

        /**
         * Nothing is released here, so bitmapRight keeps the last bitmap after Glide clears the
         * target.
         */
        override fun onLoadCleared(placeholder: Drawable?) {

        }
    }

    /**
     * 播放结束动画
     */
    fun playEndAnimation() {
        // Built anew on each call with no listener, so the sequence stops here. The layer slides
        // from -width-layerGap to 0 while keyProvider scales from 1.1 back to 1.
        endSet = AnimatorSet().apply {
            play(aniEnd1).with(leftImageDefaultXAni).with(leftImageDefaultYAni)
        }
        endSet?.start()
    }

    /**
     * Two linear steps on translationX, 800 ms then 1600 ms. With width 300, layerGap 66 and
     * layerOffset 60, the layer moves from 0 to -306 and then from -306 to -366, ending one width
     * plus the gap to the left.
     */
    private val aniStart1 by lazy {
        val imageOffset = -width - layerGap
        val toRight = ObjectAnimator.ofFloat(
            binding?.layerProvider,
            "translationX",
            0f, imageOffset + layerOffset
        ).setDuration(800).apply {
            addUpdateListener(listener)
        }
        val leftToCenter = ObjectAnimator.ofFloat(
            binding?.layerProvider,
            "translationX", imageOffset + layerOffset, imageOffset
        ).setDuration(1600).apply {
            addUpdateListener(listener)
        }
        toRight.interpolator = LinearInterpolator()
        leftToCenter.interpolator = LinearInterpolator()
        AnimatorSet().apply {
            play(toRight).before(leftToCenter)
        }
    }
    /**
     * Takes the opposite path: with the same numbers it goes from -366 to -126 (-60-66) in 800 ms,
     * then from -126 to 0 in 1600 ms.
     */
    private val aniMiddleLayerLeft by lazy {
        val leftExpand = ObjectAnimator.ofFloat(
            binding?.layerProvider,
            "translationX", -width - layerGap, -layerOffset - layerGap
        ).setDuration(800).apply { addUpdateListener(listener) }

        val stableRight = ObjectAnimator.ofFloat(
            binding?.layerProvider,
            "translationX", -layerOffset - layerGap, 0f
        ).setDuration(1600).apply {
            addUpdateListener(listener)
        }
        leftExpand.interpolator = LinearInterpolator()
        stableRight.interpolator = LinearInterpolator()
        AnimatorSet().apply {
            play(leftExpand).before(stableRight)
        }
    }
    /**
     * Same path as aniStart1 but a separate instance, so it can sit in loopSet while aniStart1
     * belongs to startSet.
     */
    private val aniMiddleLayerRight by lazy {
        val imageOffset = -width - layerGap
        val center = ObjectAnimator.ofFloat(
            binding?.layerProvider,
            "translationX",
            0f, imageOffset + layerOffset
        ).setDuration(800).apply {
            addUpdateListener(listener)
        }
        val rightToStable = ObjectAnimator.ofFloat(
            binding?.layerProvider,
            "translationX", imageOffset + layerOffset, imageOffset
        ).setDuration(1600).apply {
            addUpdateListener(listener)
        }
        center.interpolator = LinearInterpolator()
        rightToStable.interpolator = LinearInterpolator()
        AnimatorSet().apply {
            play(center).before(rightToStable)
        }
    }

    /**
     * Same path as aniMiddleLayerLeft, kept as its own instance for endSet.
     */
    private val aniEnd1 by lazy {
        val leftExpand = ObjectAnimator.ofFloat(
            binding?.layerProvider,
            "translationX", -width - layerGap, -layerOffset - layerGap
        ).setDuration(800).apply { addUpdateListener(listener) }
        val stableRight = ObjectAnimator.ofFloat(
            binding?.layerProvider,
            "translationX", -layerOffset - layerGap, 0f
        ).setDuration(1600).apply {
            addUpdateListener(listener)
        }
        leftExpand.interpolator = LinearInterpolator()
        stableRight.interpolator = LinearInterpolator()
        AnimatorSet().apply {
            play(leftExpand).before(stableRight)
            play(stableRight)
        }
    }

    /**
     * The four scale-up animators take a view from 1 to 1.1 over 1000 ms, easing in and out; one
     * per axis for each of keyProvider and contextProvider.
     */
    private val leftImageScaleYAni by lazy {
        ObjectAnimator.ofFloat(
            binding?.keyProvider,
            "scaleY", 1f, 1.1f
        ).setDuration(1000L).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
    }
    private val leftImageScaleXAni by lazy {
        ObjectAnimator.ofFloat(
            binding?.keyProvider,
            "scaleX", 1f, 1.1f
        ).setDuration(1000L).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
    }
    private val rightImageScaleXAni by lazy {
        ObjectAnimator.ofFloat(
            binding?.contextProvider,
            "scaleX", 1f, 1.1f
        ).setDuration(1000L).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
    }
    private val rightImageScaleYAni by lazy {
        ObjectAnimator.ofFloat(
            binding?.contextProvider,
            "scaleY", 1f, 1.1f
        ).setDuration(1000L).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    /**
     * The four Default animators reverse the scale-ups from 1.1 to 1. Each loop half pairs one
     * image growing with the other shrinking.
     */
    private val rightImageDefaultXAni by lazy {
        ObjectAnimator.ofFloat(
            binding?.contextProvider,
            "scaleX", 1.1f, 1f
        ).setDuration(1000L).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
    }
    private val rightImageDefaultYAni by lazy {
        ObjectAnimator.ofFloat(
            binding?.contextProvider,
            "scaleY", 1.1f, 1f
        ).setDuration(1000L).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
    }
    private val leftImageDefaultXAni by lazy {
        ObjectAnimator.ofFloat(
            binding?.keyProvider,
            "scaleX", 1.1f, 1f
        ).setDuration(1000L).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
    }
    private val leftImageDefaultYAni by lazy {
        ObjectAnimator.ofFloat(
            binding?.keyProvider,
            "scaleY", 1.1f, 1f
        ).setDuration(1000L).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
    }
    /**
     * These are initialized after the lazy animators in source order. This works because lazy
     * bodies run only on first access, which comes after construction.
     */
    private val layerOffset = ViewUtils.dp2px(20).toFloat()
    internal val layerGap = ViewUtils.dp2px(22)
    private val listener = ValueAnimator.AnimatorUpdateListener {
        val value = it.animatedValue as Float
    }

    /**
     * Value that countTag is reset to once a loop sequence ends; 0 means a later sequence runs a
     * single pass unless countTag is set again.
     */
    fun getRepeatCount(): Int {
        return 0
    }

    /**
     * One pass has two halves. First the layer slides from -width-layerGap toward 0 while
     * keyProvider shrinks to 1 and contextProvider grows to 1.1. Then the layer slides back while
     * the zooms swap. Each pass wraps the same shared animator instances in a new AnimatorSet.
     */
    fun playMiddleLoop() {
        loopSet = AnimatorSet().apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // After stopAnimations, the end() calls reach this listener; returning here
                    // keeps them from starting another pass or the end animation.
                    if (canceled) return
                    if (countTag > 0) {
                        // The next pass starts before the decrement. The count is read again only
                        // when that pass ends, so this order does not change the number of passes.
                        playMiddleLoop()
                        countTag--
                    } else {
                        countTag = getRepeatCount()
                        playEndAnimation()
                    }
                }
            })
            play(aniMiddleLayerLeft)
                .with(leftImageDefaultXAni)
                .with(leftImageDefaultYAni)
                .with(rightImageScaleXAni)
                .with(rightImageScaleYAni)
                .before(aniMiddleLayerRight)
            play(aniMiddleLayerRight)
                .with(leftImageScaleXAni)
                .with(leftImageScaleYAni)
                .with(rightImageDefaultXAni)
                .with(rightImageDefaultYAni)


        }
        loopSet!!.start()

    }

    /**
     * Hiding the window stops and resets the animations. Becoming visible again does not restart
     * them, so startAnimation must be called again.
     */
    public override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            Log.d("HomepageFragment", "onWindowVisibilityChanged: gone")
            stopAnimations()
            running = false
        }
    }
}
