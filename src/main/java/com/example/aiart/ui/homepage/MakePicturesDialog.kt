/*
 * A full-screen dialog that shows one picture with its prompt text. A swipe on the picture slides
 * a blurred prompt panel up over it, and a swipe on that panel or a pull-down at the top of the
 * scroll area slides it away again. newInstance packs the inputs into the arguments Bundle,
 * onCreateView binds every view by id, and onViewCreated reads the arguments back, loads and sizes
 * the bitmap with Glide and installs three touch listeners. The listeners share the four gesture
 * coordinates and the isAnimating flag with the two 500 ms panel animations. Each animation blocks
 * further input until it ends, and screen-shown and prompt-click analytics events are logged only
 * for the two discover sources.
 */
package com.example.aiart.ui.homepage

import analytics.EventTracker
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.ai.lib.network.server.response_model.DiscoverItemBean
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.applyBlur
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.transformRounded
import eightbitlab.com.blurview.BlurView
import groupbinding.BottomGroupBinding
import kotlin.math.sqrt
import res.Color2
import res.Style
import app.ui.binding.MarkPicturesDialogBinding

class MakePicturesDialog : DialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! access outside that
     * window throws.
     */
    var binding: MarkPicturesDialogBinding? = null
    var modeItem: ModeItemBean? = null
    var hintText: String? = null
    /**
     * Read from the "bottomText" argument in onViewCreated; null is shown as an empty label.
     */
    private var bottomText: String? = null
    /**
     * Filled from the "from" argument at the end of onViewCreated; only "from_discover_search" and
     * "from_discover" lead to analytics events, both here and in showBlurryPicture.
     */
    var source: String? = null


    /**
     * Set to true when a show or hide animation starts and back to false in its end callback;
     * while it is true, all three touch listeners return false at once and taps on the picture are
     * ignored.
     */
    private var isAnimating = false

    // 记录内容区域滑动的位置
    var startX = -1f
    /**
     * -1f means no gesture in progress. The same four fields are shared by all three touch
     * listeners, and each ACTION_UP resets them.
     */
    var startY = -1f
    var lastX = -1f
    var lastY = -1f
    /**
     * Swipe threshold of 20 dp converted to pixels, computed on first use; at density 2 it is 40
     * px.
     */
    val criticalValue by lazy { ViewUtils.dpToPx(20) }

    /**
     * The blur source for pictureBlurry is attached only on the first showBlurryPicture call;
     * later calls reuse it.
     */
    private var blurPending = true

    companion object {
        /**
         * discoverItem is accepted but not stored, and bottomText defaults to "Try this" when the
         * caller omits it.
         */
        fun newInstance(
            modeItem: ModeItemBean?,
            hintText: String?,
            discoverItem: DiscoverItemBean? = null,
            bottomText: String = "Try this",
            source: String? = null
        ): MakePicturesDialog {
            val picturesDialog = MakePicturesDialog()
            val args = Bundle().apply {
                // The whole ModeItemBean goes under the key "imageUrl", and onViewCreated reads it
                // back with the same key.
                putParcelable("imageUrl", modeItem)
                putString("hintText", hintText)
                putString("bottomText", bottomText)
                putString("from", source)
            }
            picturesDialog.arguments = args
            return picturesDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The full-screen style is set before super.onCreate so that it applies when the dialog
        // window is built.
        setStyle(DialogFragment.STYLE_NORMAL, Style.Dialog_FullScreen)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        val rootView = inflater.inflate(Layout.dialog_mark_pictures, container, false)
        // Each view is looked up by id, and any missing one aborts inflation with the
        // NullPointerException built by missingViewError; the bottom-group children are searched
        // inside bottomGroupView, not the root.
        val bottomGroupView = ViewBindings.findChildViewById<View>(rootView, ViewIds.bottom_Group)
            ?: throw missingViewError(rootView, ViewIds.bottom_Group)
        // The casts to ConstraintLayout here and for root fail with ClassCastException if the
        // layout uses another container type.
        val bottomGroupBinding = BottomGroupBinding(
            binding = bottomGroupView as ConstraintLayout,
            ivStartWork = ViewBindings.findChildViewById<ImageView>(bottomGroupView, ViewIds.iv_startWork)
                ?: throw missingViewError(bottomGroupView, ViewIds.iv_startWork),
            ivTag2 = ViewBindings.findChildViewById<ImageView>(bottomGroupView, ViewIds.iv_tag2)
                ?: throw missingViewError(bottomGroupView, ViewIds.iv_tag2),
            tvBottomText = ViewBindings.findChildViewById<TextView>(bottomGroupView, ViewIds.tvBottomText)
                ?: throw missingViewError(bottomGroupView, ViewIds.tvBottomText)
        )
        binding = MarkPicturesDialogBinding(
            binding = rootView,
            bottomGroup = bottomGroupBinding,
            ivBg = ViewBindings.findChildViewById<BlurView>(rootView, ViewIds.iv_bg)
                ?: throw missingViewError(rootView, ViewIds.iv_bg),
            ivClose = ViewBindings.findChildViewById<ImageView>(rootView, ViewIds.iv_close)
                ?: throw missingViewError(rootView, ViewIds.iv_close),
            ivPicture = ViewBindings.findChildViewById<ImageView>(rootView, ViewIds.iv_picture)
                ?: throw missingViewError(rootView, ViewIds.iv_picture),
            ivTag = ViewBindings.findChildViewById<ImageView>(rootView, ViewIds.iv_tag)
                ?: throw missingViewError(rootView, ViewIds.iv_tag),
            ivTopBg = ViewBindings.findChildViewById<ImageView>(rootView, ViewIds.iv_topBg)
                ?: throw missingViewError(rootView, ViewIds.iv_topBg),
            pictureBlurry = ViewBindings.findChildViewById<BlurView>(rootView, ViewIds.pictureBlurry)
                ?: throw missingViewError(rootView, ViewIds.pictureBlurry),
            pictureBlurryGroup = ViewBindings.findChildViewById<FrameLayout>(rootView, ViewIds.pictureBlurryGroup)
                ?: throw missingViewError(rootView, ViewIds.pictureBlurryGroup),
            root = rootView as ConstraintLayout,
            scrollView = ViewBindings.findChildViewById<ScrollView>(rootView, ViewIds.scrollView)
                ?: throw missingViewError(rootView, ViewIds.scrollView),
            tvFoldPrompt = ViewBindings.findChildViewById<TextView>(rootView, ViewIds.tv_foldPrompt)
                ?: throw missingViewError(rootView, ViewIds.tv_foldPrompt),
            tvPrompt = ViewBindings.findChildViewById<TextView>(rootView, ViewIds.tv_prompt)
                ?: throw missingViewError(rootView, ViewIds.tv_prompt),
            tvSellPrompt = ViewBindings.findChildViewById<TextView>(rootView, ViewIds.tv_sellPrompt)
                ?: throw missingViewError(rootView, ViewIds.tv_sellPrompt)
        )
        return binding!!.root
    }

    /**
     * Returns the exception rather than throwing it, so each lookup can use it after the elvis
     * operator; getResourceName puts the readable id name in the message.
     */
    private fun missingViewError(parent: View, id: Int) =
        NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference after the view is destroyed keeps the fragment from holding a
        // dead view hierarchy.
        binding = null
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // get param
        modeItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("imageUrl", ModeItemBean::class.java)
        } else {
            @Suppress("DEPRECATION") arguments?.getParcelable<ModeItemBean>("imageUrl")
        }
        hintText = arguments?.getString("hintText")
        bottomText = arguments?.getString("bottomText")
        binding!!.ivClose.setOnClickListener { dismiss() }
        // setup view
        binding!!.ivPicture.setOnClickListener {
            // A tap only scrolls the content back to the top, and it is ignored while a panel
            // animation runs.
            if (isAnimating) {
                return@setOnClickListener
            }
            binding!!.scrollView.scrollTo(0, 0)
        }
        // The bitmap is requested at its original size so that its width and height give the true
        // aspect ratio used below.
        Glide.with(binding!!.ivPicture).asBitmap().load(modeItem?.imgUrl).transform(transformRounded)
            .into(object :
                CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val h = resource.height
                    val w = resource.width
                    Log.d("onViewCreated789", "onResourceReady: height = $h width = $w")
                    val params = binding!!.ivPicture.layoutParams as ConstraintLayout.LayoutParams
                    // Portrait images get a height cap of the screen width minus 32 dp, and the
                    // "W," ratio derives width from height. For example, 600x900 on a 1080 px
                    // screen at density 3 gives a 984 px cap and a width of at most 984*600/900 =
                    // 656.
                    if (h > w) {
                        val wm = AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val metrics = DisplayMetrics()
                        wm.defaultDisplay?.getMetrics(metrics)
                        params.matchConstraintMaxHeight = metrics.widthPixels - ViewUtils.dpToPx(32)
                        params.dimensionRatio = "W,${w}:${h}"
                    } else {
                        val wm = AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val metrics = DisplayMetrics()
                        wm.defaultDisplay?.getMetrics(metrics)
                        params.width = metrics.widthPixels - ViewUtils.dpToPx(32)
                        params.height = 0
                        params.dimensionRatio = "H,${w}:${h}"
                        params.matchConstraintMaxHeight = 0
                    }
                    binding!!.ivPicture.setImageBitmap(resource)
                    // The tag and sell prompt are shown only once a bitmap has arrived.
                    ViewUtils.show(binding!!.ivTag)
                    ViewUtils.show(binding!!.tvSellPrompt)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        binding!!.tvPrompt.text = hintText
        // The start button only closes the dialog.
        binding!!.bottomGroup.ivStartWork.setOnClickListener {
            dismiss()
        }
        binding!!.bottomGroup.tvBottomText.text = bottomText ?: ""
        // 监听触摸
        binding!!.ivPicture.setOnTouchListener { v, event ->
            if (isAnimating) {
                return@setOnTouchListener false
            }
            // Picture gesture: DOWN records the press point, and a move beyond criticalValue
            // slides the blurred panel in.
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.rawX
                    startY = event.rawY
                    lastX = event.rawX
                    lastY = event.rawY
                }

                // lastX/lastY are set only on DOWN, so the distance is measured from the press
                // point. Resetting them to -1f after the swipe fires tells ACTION_UP that this was
                // not a tap.
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX - lastX
                    val deltaY = event.rawY - lastY
                    val distance = sqrt((deltaX * deltaX + deltaY * deltaY).toDouble())
                    if (distance > criticalValue) {
                        showBlurryPicture()
                        lastX = -1f
                        lastY = -1f
                    }
                }

                // Same threshold test for hover moves, but measured from startX/startY and
                // clearing those instead.
                MotionEvent.ACTION_HOVER_MOVE -> {
                    val deltaX = event.rawX - startX
                    val deltaY = event.rawY - startY
                    val distance = sqrt((deltaX * deltaX + deltaY * deltaY).toDouble())
                    if (distance > criticalValue) {
                        showBlurryPicture()
                        startX = -1f
                        startY = -1f
                    }
                }

                // performClick runs only when no swipe fired during the gesture. For example, a 30
                // px drag under a 40 px threshold still counts as a tap and scrolls to the top.
                MotionEvent.ACTION_UP -> {
                    if (lastX != -1f) {
                        v.performClick()
                    }
                    lastX = -1f
                    lastY = -1f
                    startX = -1f
                    startY = -1f
                }
            }
            // Returning true consumes the whole gesture, so the click listener is reached only
            // through the performClick above.
            true
        }
        // Mirror of the picture listener on the blurred panel: a move beyond criticalValue slides
        // the panel away, and ACTION_UP only resets state without any click.
        binding!!.pictureBlurryGroup.setOnTouchListener { v, event ->
            if (isAnimating) {
                return@setOnTouchListener false
            }
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.rawX
                    startY = event.rawY
                    lastX = event.rawX
                    lastY = event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX - lastX
                    val deltaY = event.rawY - lastY
                    val distance = sqrt((deltaX * deltaX + deltaY * deltaY).toDouble())
                    if (distance > criticalValue) {
                        hideBlurryPicture()
                        lastX = -1f
                        lastY = -1f
                    }
                }

                MotionEvent.ACTION_HOVER_MOVE -> {
                    val deltaX = event.rawX - startX
                    val deltaY = event.rawY - startY
                    val distance = sqrt((deltaX * deltaX + deltaY * deltaY).toDouble())
                    if (distance > criticalValue) {
                        hideBlurryPicture()
                        startX = -1f
                        startY = -1f
                    }
                }

                MotionEvent.ACTION_UP -> {
                    lastX = -1f
                    lastY = -1f
                    startX = -1f
                    startY = -1f
                }
            }
            true
        }
        // Returns false so the ScrollView still scrolls normally; only DOWN and UP are inspected,
        // so the pull-down test compares the release point with the press point.
        binding!!.scrollView.setOnTouchListener { v, event ->
            if (isAnimating) {
                return@setOnTouchListener false
            }
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.rawX
                    startY = event.rawY
                }

                MotionEvent.ACTION_UP -> {
                    // 在顶部向下滑动时收起提示
                    if (v.scrollY == 0 && event.rawY - startY > criticalValue) {
                        hideBlurryPicture()
                    }
                    startX = -1f
                    startY = -1f
                }
            }
            false
        }
        // Read after the listeners are installed; this is early enough, since showBlurryPicture is
        // reached only through later touch events.
        source = arguments?.getString("from")
        if (source == "from_discover_search") {
            EventTracker.logEvent("DiscoverSrchPicInfoPgShw")
        } else if (source == "from_discover") {
            // When the item or its name is null, the tag sent is "All".
            EventTracker.logEvent("DiscoverPIcInfoPgShw", "TagName" to (modeItem?.name ?: "All"))
        }
    }

    override fun onStart() {
        super.onStart()
        // Back presses and touches outside the content both dismiss the dialog.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // 设置系统栏布局方式和导航栏颜色
        dialog?.window?.let {
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content extend behind the status bar,
            // while the navigation bar takes the activity background color.
            it.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            it.navigationBarColor = resources.getColor(Color2.activity_background, null)
        }
    }

    override fun onResume() {
        super.onResume()
        // On every resume, the activity's decor view is passed to applyBlur on ivBg; if it is not
        // a ViewGroup, null is passed instead.
        val act = activity
        act?.window?.decorView?.let {
            binding!!.ivBg.applyBlur(it as? ViewGroup)
        }
    }

    /** Shows the dialog (the name its Java callers use). */
    fun i(manager: androidx.fragment.app.FragmentManager, tag: String?) = show(manager, tag)

    /**
     * Slides tvSellPrompt and ivTag from -panelHeight back to 0 while the blurred panel moves from
     * 0 down to panelHeight, all three together over 500 ms. The early return drops a request made
     * while another animation runs.
     */
    fun hideBlurryPicture() {
        if (isAnimating) {
            return
        }
        isAnimating = true
        val animatorListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // View changes are skipped if the fragment is no longer visible when the animation
                // ends, but isAnimating is still cleared so input is not left blocked.
                if (isVisible) {
                    binding!!.ivTag.visibility = View.VISIBLE
                    binding!!.tvSellPrompt.visibility = View.VISIBLE
                    binding!!.pictureBlurryGroup.visibility = View.GONE
                    binding!!.ivTopBg.visibility = View.GONE
                    binding!!.tvFoldPrompt.visibility = View.GONE
                }
                isAnimating = false
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}

        }
        // The travel distance is the picture's current height, so the panel moves exactly one
        // picture height; an image that is not yet laid out has height 0, and nothing moves.
        val panelHeight = binding!!.ivPicture.height.toFloat()
        val showAnimator = AnimatorSet().apply {
            play(
                ObjectAnimator.ofFloat(
                    binding!!.tvSellPrompt, "translationY", -panelHeight, 0f
                ).setDuration(500) // 500ms 动画
            ).with(
                ObjectAnimator.ofFloat(
                    binding!!.ivTag, "translationY", -panelHeight, 0f
                ).setDuration(500)
            ).with(
                ObjectAnimator.ofFloat(
                    binding!!.pictureBlurryGroup, "translationY", 0f, panelHeight
                ).setDuration(500)
            )
            addListener(animatorListener)
        }
        showAnimator.start()
    }

    /**
     * Reverse of hideBlurryPicture: the panel rises from panelHeight to 0 as the tag and sell
     * prompt move up by panelHeight, and on end ivTopBg and tvFoldPrompt appear.
     */
    fun showBlurryPicture() {
        if (isAnimating) {
            return
        }
        isAnimating = true
        // The panel is made visible before the animation starts so that its slide-in can be seen,
        // since hideBlurryPicture leaves it GONE.
        binding!!.pictureBlurryGroup.visibility = View.VISIBLE
        if (blurPending) {
            blurPending = false
            // The root view is given as the blur source, and blurPending makes this happen only
            // once per dialog instance.
            binding!!.pictureBlurry.applyBlur(binding!!.root)
        }
        val animatorListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if (isVisible) {
                    binding!!.ivTag.visibility = View.GONE
                    binding!!.tvSellPrompt.visibility = View.GONE
                    binding!!.ivTopBg.visibility = View.VISIBLE
                    binding!!.tvFoldPrompt.visibility = View.VISIBLE
                }
                isAnimating = false
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }
        val panelHeight = binding!!.ivPicture.height.toFloat()
        val showAnimator = AnimatorSet().apply {
            play(
                ObjectAnimator.ofFloat(
                    binding!!.tvSellPrompt, "translationY", 0f, -panelHeight
                ).setDuration(500) // 500ms 动画
            ).with(
                ObjectAnimator.ofFloat(
                    binding!!.ivTag, "translationY", 0f, -panelHeight
                ).setDuration(500)
            ).with(
                ObjectAnimator.ofFloat(
                    binding!!.pictureBlurryGroup, "translationY", panelHeight, 0f
                ).setDuration(500)
            )
            addListener(animatorListener)
        }
        showAnimator.start()
        // A prompt-click event is logged only for the two discover sources, and the discover one
        // carries the item name or "All".
        if (source == "from_discover_search") EventTracker.logEvent("DiscoverSrchPicInfoPgPrmptClk") else if (source == "from_discover") {
            EventTracker.logEvent(
                "DiscoverPicInfoPgPrmptClk", "TagName" to (modeItem?.name ?: "All")
            )
        }
    }

}
