/*
 * Runs a full-screen subscription page: it sets up edge-to-edge window bars, copies the launch
 * arguments into an activity-shared SubViewModel, and wires a SubProductListView, an optional
 * VideoLoadingView and a TextureViewPlayer for the preview. createObserver starts the product
 * query and chains LiveData results: a loaded product list starts one or two store queries, and
 * their completions count down through pendingQueryCount before the list is redrawn and the
 * product layout shown. The AB code LiveData picks a cached video, a placeholder drawable with a
 * background preload, or the default drawable, and reports the page-show event once. Closing may
 * first offer the Discord dialog, based on per-day counters in the ai_art_sp preferences, and
 * EventBus events close the page, finish it after a purchase, or query again.
 */
package com.example.aiart.ui.sub.fragment

import ai.spark.net.buy.define.BuyType
import analytics.EventTracker
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.paging.s0_2
import base.BaseFragment
import com.ai.lib.adjust.AdJustBeans
import com.ai.lib.billing.SubHelper
import com.ai.lib.eventbus.SubSuccessEvent
import com.ai.lib.model.Constants
import com.ai.lib.model.QuerySubsSceneMedia
import com.ai.lib.model.SubGoodsUiStyle
import com.ai.lib.model.SubPageMedia
import com.ai.lib.model.SubscriptionProductBean
import com.ai.lib.network.server.response_model.DiscordBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.Drawable2
import com.example.aiart.MainActivity
import com.example.aiart.StringResourceIds
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.comm.view.video.TextureViewPlayer
import com.example.aiart.ui.dialog.DialogUtils
import com.example.aiart.ui.dialog.DialogUtils2
import com.example.aiart.ui.homepage.DiscordVm
import com.example.aiart.ui.sub.DiscordDialogFragment
import com.example.aiart.ui.sub.lifeview.SubProductListView
import com.example.aiart.ui.sub.lifeview.VideoLoadingView
import com.example.aiart.ui.sub.vm.BaseGpBuyViewModel
import com.example.aiart.ui.sub.vm.SubViewModel
import com.example.loglib.AILog
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import app.ui.binding.FragmentArtSubBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import preload.PreloadTarget
import viewmodel.BaseViewModel
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger

/**
 * Every cast of viewModel to SubViewModel below relies on createViewModel returning that type.
 */
class ArtSubFragment : BaseFragment<BaseViewModel>() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so view access goes through null-safe
     * calls; the !! uses need the view to exist.
     */
    var binding: FragmentArtSubBinding? = null

    // 订阅商品列表视图组件
    var productListView: SubProductListView? = null

    // 视频加载视图组件
    var videoLoadingView: VideoLoadingView? = null

    // 待查询计数器，用于追踪并发查询的完成状态
    var pendingQueryCount: AtomicInteger? = null

    var counter = 0

    // 标记是否已经上报过展示事件，防止重复上报
    var hasReportedShow = false

    // 订阅产品数据对象
    var subscriptionProduct: SubscriptionProductBean? = null

    // 纹理视频播放器，用于播放预览视频
    var textureViewPlayer: TextureViewPlayer? = null

    /**
     * Scoped to the activity's ViewModelProvider, so the same SubViewModel instance outlives this
     * fragment's view and is shared within the activity; adding it as an observer lets it follow
     * the activity lifecycle.
     */
    override fun createViewModel(): BaseViewModel {
        val vm = ViewModelProvider(requireActivity()).get(SubViewModel::class.java)
        vm.logTag = "logSubArtSubFragment"
        requireActivity().lifecycle.addObserver(vm)
        return vm
    }

    override fun initView(savedInstanceState: Bundle?) {
        AILog.tag(logTag).i("initView")

        val activity = requireActivity()
        val window = activity.window
        val decorView = window.decorView as ViewGroup

        // Assigning here replaces any earlier flags; the Q branch then ORs the light navigation
        // bar flag in rather than overwriting the two layout flags.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Clearing the translucent flag and drawing bar backgrounds lets the transparent
        // statusBarColor apply, while fitsSystemWindows on the first content child pads it out of
        // the bar areas.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#FF101014")
        decorView.getChildAt(0)?.fitsSystemWindows = true

        // Both layouts stay hidden until updateVideoState picks one from the query result.
        binding?.productLayout?.visibility = View.GONE
        binding?.noProductLayout?.visibility = View.GONE

        (viewModel as SubViewModel).run {
            initSubViewModel(requireActivity(), Constants.BUS_TYPE_ONE_PAY_PRODUCT_LIFE_TIME)
            // The entry point comes from the open-from argument; isFromGuide, closePage,
            // onPurchaseSuccess and the SubsPgSh params all compare against it, and the category
            // and style arguments are only read for the show event.
            lastProductId = this@ArtSubFragment.arguments?.getString(Constants.INTENT_KEY_OPEN_FROM)
            lastReceipt = this@ArtSubFragment.arguments?.getString(Constants.INTENT_KEY_CATEGORY)
            lastErrorMsg = this@ArtSubFragment.arguments?.getString(Constants.INTENT_KEY_STYLE)

            // Falls back to "" so appending it to the Playing media key never adds the text null.
            playingCode = this@ArtSubFragment.arguments?.getString(Constants.INTENT_KEY_CODE) ?: ""

            isUpgrade = this@ArtSubFragment.arguments?.getBoolean(
                Constants.INTENT_KEY_FILTER_FREE_TRY,
                false
            ) ?: false

            subPageName = Constants.SUB_PAGE_NAME
        }

        // The position string follows the same guide/subPage rule as createObserver, so both ask
        // for product ids under one key.
        productListView = SubProductListView().also { listView ->
            listView.position = if (isFromGuide) "guide" else "subPage"
            lifecycle.addObserver(listView)
            // 初始化列表视图，传入 RecyclerView 和回调
            listView.init(binding?.subListView, ArtSubProductCallback(this))
        }

        // The loading overlay exists only for guide or cold-open entries when the config value is
        // 1; otherwise videoLoadingView stays null and queryData later receives true.
        if (((viewModel as SubViewModel).lastProductId == Constants.SUB_FROM_GUIDE ||
                    (viewModel as SubViewModel).lastProductId == Constants.SUB_FROM_COLD_OPEN_APP) &&
            AppGlobal.configInfo().guideSubPageColdStartShow == 1
        ) {
            videoLoadingView = VideoLoadingView(binding?.videoLoadingView)
            // The callback reports the overlay's visibility, which onLoadingVisibilityChanged uses
            // to hand over to the normal loading state.
            videoLoadingView!!.show(requireContext()) { show ->
                onLoadingVisibilityChanged(show)
            }
            videoLoadingView?.let { lifecycle.addObserver(it) }
        }

        // A free-trial product shows container and hides contentLayout; any other product does the
        // reverse.
        if (!AppGlobal.isFreeTrialProduct()) {
            binding?.resultBinding?.contentLayout?.visibility = View.VISIBLE
            binding?.resultBinding?.container?.visibility = View.GONE
        } else {
            binding?.resultBinding?.contentLayout?.visibility = View.GONE
            binding?.resultBinding?.container?.visibility = View.VISIBLE
        }

        binding?.run {
            // Tapping the whole row flips the toggle's current selection, but unlike a tap on the
            // toggle itself it never switches the selected product.
            subsContainer.setOnClickListener { setFreeTrialSelected(!freeTrialToggle.isSelected) }
            continueButton.setOnClickListener(SubscribeClickListener(this@ArtSubFragment))
            restoreText.setOnClickListener {
                (viewModel as SubViewModel).onClickRestore()
            }
            privacyPolicyText.setOnClickListener {
                showPrivacyPolicy(requireActivity(), "subPage")
            }
            closeButton.setOnClickListener {
                showDiscordOrExit()
            }
            changeModelText.setOnClickListener {
                DialogUtils.show(
                    requireContext(),
                    getString(com.example.aiart.R.string.change_models_hints),
                    getString(com.example.aiart.R.string.notice),
                    getString(com.example.aiart.R.string.ok)
                )
            }
            retryText.setOnClickListener {
                (viewModel as SubViewModel).queryData(true)
            }
        }

        // Registered without a lifecycle owner, so BackPressCallback receives back presses from
        // the activity dispatcher.
        requireActivity().onBackPressedDispatcher.addCallback(BackPressCallback(this))
        binding?.let { currentBinding ->
            currentBinding.freeTrialToggle.setOnClickListener {
                if (currentBinding.freeTrialToggle.isSelected) {
                    setFreeTrialSelected(false)
                } else {
                    setFreeTrialSelected(true)
                    productListView?.setAutoSwitchMaxPriceProduct()

                    productListView?.apply {
                        if (isHasIntroduceProduct) {
                            setAutoSwitchIntroduceProduct()
                        }
                    }
                }
            }
        }
    }

    /**
     * When the overlay hides while a query is still running, an empty string posted to showLoading
     * hands the wait to the view model's own loading state.
     */
    private fun onLoadingVisibilityChanged(isLoading: Boolean) {
        if (!isLoading) {
            val vm = viewModel as SubViewModel?
            if (vm?.queryRunning == true) {
                vm.showLoading?.postValue("")
            }
        }
    }

    /**
     * Shows the dialog only when a popup config exists, today's page count equals subShowTimes
     * exactly, today's dialog count is below discordPopUpTimes, the stored info isn't bound and
     * nothing is paid; e.g. with subShowTimes 3 only the third page view of the day offers it, and
     * the second or fourth closes at once.
     */
    fun showDiscordOrExit() {
        val discordDialogConfig = AppGlobal.configInfo().aiArtPopupConfig
        var showDiscord = false

        if (discordDialogConfig != null) {
            // 订阅页今日已展示的次数
            val subsJustShow = AppGlobal.application.getSharedPreferences(
                "ai_art_sp",
                Context.MODE_PRIVATE
            ).getString("subShowCountToday", "")
                ?.split("=") // 拿到形如yyyy/m/d=i的数据
                ?.get(1) // 拿到等号后面的次数字符串
                ?.toIntOrNull() // 尝试转成数字
                ?: 0 // 如果转不了，置0

            // 先尝试拿一下已显示的discord次数
            val alreadyJustShowDiscord = try {
                // Any read or parse failure counts as zero dialogs shown.
                AppGlobal.application.getSharedPreferences(
                    "ai_art_sp",
                    Context.MODE_PRIVATE
                ).getString("discordShowCountToday", "")
                    ?.split("=") // 拿到形如yyyy/m/d=i的数据
                    ?.getOrNull(1) // 拿到等号后面的次数字符串
                    ?.toIntOrNull() // 尝试转成数字
                    ?: 0 // 如果拿不到或者转不了，置0
            } catch (e: Exception) {
                0
            }

            val discordFromSp = AppGlobal.application.getSharedPreferences(
                "ai_art_sp",
                Context.MODE_PRIVATE
            ).getString("discordInfo", "")

            // Missing or malformed JSON yields null, which the next line treats as not bound.
            val discordBean = if (!discordFromSp.isNullOrEmpty()) {
                try {
                    val type = object : TypeToken<DiscordBean>() {}.type
                    GsonBuilder().create().fromJson<DiscordBean>(discordFromSp, type)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            val hasBindDiscord = discordBean?.hasBind ?: false

            if (subsJustShow == discordDialogConfig.subShowTimes &&
                alreadyJustShowDiscord < discordDialogConfig.discordPopUpTimes &&
                !hasBindDiscord && !AppGlobal.hasPaidProduct()
            ) {
                showDiscord = true
            }
        }

        if (showDiscord) {
            // Shown through childFragmentManager, so the dialog belongs to this fragment, and the
            // "fromSub" argument tells it where it was opened from.
            DiscordDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("from", "fromSub")
                }
            }.show(childFragmentManager, null)
        } else {
            closePage()
        }
    }


    override fun createObserver() {
        Log.d(logTag, "createObserver")

        // Creates the player early with no source; later playPreviewVideo calls reinitialise the
        // same instance.
        playPreviewVideo(null, null)
        // 开始获取数据
        (viewModel as SubViewModel).queryData(
            videoLoadingView?.isShowing() != true
        )

        (viewModel as SubViewModel).productListLoaded.observe(requireActivity()) { success ->
            if (success) {
                AILog.tag(logTag).i("mGetProductSuccess ${(viewModel as SubViewModel).lastProductId}")
                if (isAdded) {
                    (viewModel as SubViewModel?)?.productList?.value?.list

                    val position =
                        if (isFromGuide) "guide" else "subPage"
                    val inAppIds = (viewModel as SubViewModel?)?.getProductIdsByPosition(position)

                    // Counts the store queries still owed: 1 when the in-app id list is empty and
                    // only the subscription query runs, otherwise 2 with the in-app query started
                    // too, including when the id list is null.
                    if (inAppIds != null && inAppIds.isEmpty()) {
                        pendingQueryCount = AtomicInteger(1)
                    } else {
                        pendingQueryCount = AtomicInteger(2)
                        (viewModel as? BaseGpBuyViewModel)
                            ?.queryGpProductList(BuyType.IN_APP, inAppIds)
                    }

                    // The subscription query is always issued, so it is one of the counted
                    // completions in both cases.
                    val subViewModel = viewModel as SubViewModel?
                    subViewModel?.queryGpProductList(BuyType.SUB, subViewModel.getSubProductIds())
                }
            } else {
                AILog.tag(logTag).i("mGetProductFailed ${(viewModel as SubViewModel).lastProductId}")
                EventTracker.tracker.logEvent("SubsPgShowProdFail")

                // A failed product list shows the no-product layout with its retry text.
                updateVideoState(false)
            }
        }
        (viewModel as SubViewModel).subProductsLoaded.observe(requireActivity()) { success ->
            val subQueryCount = pendingQueryCount?.decrementAndGet()
            // Decrementing before the branch counts both outcomes, and the last arrival's result
            // decides the flag; e.g. count 2, in-app succeeds (1, nothing happens), then
            // subscription fails (0) and onGoogleGpQueryFinish(false) shows the no-product layout.
            // A null counter gives null and neither branch finishes.
            if (success) {
                AILog.tag(logTag).i("QuerySkuSuccess ${(viewModel as SubViewModel).lastProductId}")
                EventTracker.tracker.logEvent("SubsPgPrdctShw")

                // 如果所有查询都完成了，更新数据
                if (subQueryCount == 0) {
                    (viewModel as SubViewModel?)?.onGoogleGpQueryFinish(true)
                    refreshProductState()
                    updateVideoState(true)
                }
            } else {
                AILog.tag(logTag).i("QuerySkuFailed ${(viewModel as SubViewModel).lastProductId}")
                EventTracker.tracker.logEvent("SubsPgShowProdFail")

                // Only the final completion reports failure, so an early failure followed by a
                // success still ends as a success.
                if (subQueryCount == 0) {
                    (viewModel as SubViewModel?)?.onGoogleGpQueryFinish(false)
                    updateVideoState(false)
                }
            }
        }

        (viewModel as? BaseGpBuyViewModel)?.inAppProductsLoaded?.observe(requireActivity()) { success ->
            val inAppQueryCount = pendingQueryCount?.decrementAndGet()
            // Same countdown as the subscription observer, sharing the one counter.
            if (success) {
                AILog.tag(logTag)
                    .i("QueryPurchaseSuccess ${(viewModel as SubViewModel).lastProductId}")

                // 如果所有查询都完成了，更新数据
                if (inAppQueryCount == 0) {
                    (viewModel as SubViewModel?)?.onGoogleGpQueryFinish(true)
                    refreshProductState()
                    updateVideoState(true)
                }
            } else {
                AILog.tag(logTag)
                    .i("QueryPurchaseFailed ${(viewModel as SubViewModel).lastProductId}")
                EventTracker.tracker.logEvent("PurchasePgShowProdFail")

                if (inAppQueryCount == 0) {
                    (viewModel as SubViewModel?)?.onGoogleGpQueryFinish(false)
                    updateVideoState(false)
                }
            }
        }

        // 观察abcode变化，以获取到对应的视频版本
        (viewModel as SubViewModel).abCodeLiveData.observe(this) { s ->
            AILog.tag(logTag).d("mSubMediaResult $s")
            // Media is looked up only for the two list AB tags; the key is the scene media value,
            // and for the Playing scene it has playingCode appended, such as the Playing value
            // followed by the code from the arguments.
            val subPageMedia: SubPageMedia? =
                if ((s == Constants.bugTag_sub_page_list_v2) || (s == Constants.bugTag_sub_page_list_v4)) {
                    var mediaKey = (viewModel as SubViewModel).getSceneMedia()
                    if (mediaKey == QuerySubsSceneMedia.Playing.value) {
                        mediaKey += (viewModel as SubViewModel).playingCode
                    }
                    SubHelper.subPageMediaMap[mediaKey]
                } else {
                    null
                }

            // Matching media swaps the hint block for the selling block and anchors the list below
            // groupHitNew; playPreviewVideo with Drawable2.sub reverses this.
            if (subPageMedia != null) {
                (viewModel as SubViewModel).subType = subPageMedia.type ?: ""
                AILog.tag(logTag).d("applyNewUIC")
                binding?.resultBinding?.root?.visibility = View.GONE
                binding?.subSellingBinding?.root?.visibility = View.VISIBLE
                (binding?.subListView?.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
                    layoutParams.topToBottom = ViewIds.groupHitNew
                    binding?.subListView?.layoutParams = layoutParams
                }

                val videoUrl = subPageMedia.videoUrl

                // A cached URL is played straight away; otherwise a drawable chosen by type is
                // shown while the URL preloads into preloadVideoView.
                if (s0_2.c?.isCached(videoUrl) == true) {
                    Log.d(
                        "logVideo",
                        "has caced ${subPageMedia.videoUrl}"
                    )

                    playPreviewVideo(null, subPageMedia.videoUrl)
                } else {
                    // Each known media type maps to its own drawable, and any other type maps to
                    // 0.
                    val displayId: Int? = when (subPageMedia.type) {
                        "Normal" ->
                            Drawable2.subpage_other

                        "RLHD" ->
                            Drawable2.subpage_rlhd_1

                        "Tattoo" ->
                            Drawable2.subpage_tattoo_2

                        "AIGirl" ->
                            Drawable2.subpage_aigirl

                        else -> 0
                    }

                    playPreviewVideo(displayId ?: Drawable2.subpage_other, null)

                    //缓存预加载videoView
                    val preloadUrl = subPageMedia.videoUrl
                    binding?.preloadVideoView?.let {
                        val preloadTarget = PreloadTarget()

                        // On success onPreloadSuccess swaps the player to the preloaded URL; a
                        // failure is only logged, so the drawable stays.
                        preloadTarget.preload(
                            preloadUrl,
                            it,
                            // 预加载成功回调
                            { _: String -> onPreloadSuccess(preloadUrl) },
                            // 预加载失败回调
                            { code: Int, errorMsg: String ->
                                AILog.tag(logTag)
                                    .i("$preloadUrl  load failed code:$code errorMsg:$errorMsg")
                            }
                        )
                        AILog.tag("preloadlogVideo")
                            .i("checkSubMediaVideo no cache  videoUrl:$preloadUrl")
                    }
                }

                // The four selling lines take the first four entries in order.
                subPageMedia.equities?.let { equitiesList ->
                    binding?.subSellingBinding?.apply {
                        sellingFirst.text = equitiesList[0]
                        sellingSecond.text = equitiesList[1]
                        sellingThird.text = equitiesList[2]
                        sellingFourth.text = equitiesList[3]
                    }
                }

                // Gold is used only when selectedStyle equals the gold style's name; anything
                // else, null included, gives the default.
                val uiStyle =
                    if (subPageMedia.selectedStyle == SubGoodsUiStyle.UI_STYLE_GOLD.styleName) {
                        SubGoodsUiStyle.UI_STYLE_GOLD
                    } else {
                        SubGoodsUiStyle.UI_STYLE_DEFAULT
                    }
                // 通知 ProductListView 刷新 UI
                productListView?.updateUiStyle(uiStyle)
            } else {
                (viewModel as SubViewModel).subType = ""
                // Without media, subType is cleared and Drawable2.sub is shown, which also brings
                // back the hint block above the list.
                playPreviewVideo(Drawable2.sub, null)
            }

            // 埋点
            if (!hasReportedShow) {
                // Sent once per fragment instance, after subType is set so the type reflects the
                // chosen media; Upgrade is 1 only when the page is an upgrade and the product is a
                // free trial.
                val vm = viewModel as SubViewModel
                val params = LinkedHashMap<String, Any?>()
                params["From"] = vm.lastProductId
                when (vm.lastProductId) {
                    Constants.SUB_FROM_UNLOCK -> params["UnlockStyle"] = vm.lastErrorMsg

                    Constants.SUB_FROM_IMAGE_PLAY,
                    Constants.SUB_FROM_TATTOO_PLAY -> {
                        params["PrepaidCategory"] = vm.lastReceipt
                        params["PrepaidStyle"] = vm.lastErrorMsg
                    }

                    Constants.SUB_FROM_GENERAGE_PAGE -> params["style"] = vm.lastReceipt
                }
                params["Upgrade"] = if (vm.isUpgrade && AppGlobal.isFreeTrialProduct()) 1 else 0
                params["type"] = vm.subType
                EventTracker.tracker.logEvent("SubsPgSh", params)
                hasReportedShow = true
            }
        }

        (viewModel as SubViewModel).refreshLiveData.observe(requireActivity()) {
            // Each refresh signal redraws the list from the current productList value.
            refreshProductState()
        }

        (viewModel as SubViewModel?)?.queryFinished?.observe(requireActivity()) { queryFinished ->
            AILog.tag(logTag)
                .i("receiver mQueryDataResult $queryFinished isShowing:${videoLoadingView?.isShowing()}")
            // Hides the overlay if it is still up when the query result arrives.
            if (videoLoadingView?.isShowing() == true) {
                videoLoadingView?.hideLoading(false)
            }
        }
    }

    /**
     * Runs from the preload callback, which may come after the fragment is detached, hence the
     * isAdded check; errors are only printed.
     */
    private fun onPreloadSuccess(videoUrl: String) {
        AILog.tag(logTag).i("$videoUrl  load success")
        try {
            if (isAdded) {
                textureViewPlayer?.changeVideoPath(videoUrl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the free-trial row only when the page isn't from the guide, the user never had a
     * trial, it isn't an upgrade and the stored adgroup lacks "RLHD"; e.g. adgroup "xRLHDy" hides
     * it.
     */
    fun refreshProductState() {
        if (!isAdded) return

        try {
            val adunit = AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                .getString("adgroup", "")

            val isRLHDUser = adunit?.contains("RLHD") == true
            val isShowFree = !isFromGuide &&
                    !AppGlobal.hasHadFreeTrial() &&
                    !(viewModel as SubViewModel).isUpgrade && !isRLHDUser

            binding?.freeTrialGroup?.visibility = if (isShowFree) View.VISIBLE else View.GONE
            AILog.tag(logTag).i("updateGooglePrice ${(viewModel as SubViewModel).lastProductId}")

            (viewModel as SubViewModel).productList.value?.let {
                // The default selection falls back to "yearly" when the list gives none, and the
                // last argument is true only while nothing is paid.
                productListView?.updateProductList(
                    it.list,
                    it.defaultSelProType ?: "yearly",
                    isShowFree,
                    !AppGlobal.hasPaidProduct()
                )
            }

            if (binding != null) {
                // The guide page pushes the list down by 20dp; other pages use no top padding.
                val padding = if (isFromGuide) ViewUtils.dp(20) else 0
                binding?.subListView?.setPadding(0, padding, 0, 0)
            }

            // INVISIBLE keeps the text's space in the layout.
            binding?.cancelTimeText?.visibility = View.INVISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Success plays the preview and shows the products, posting the scroll reset so it runs after
     * the new layout; failure shows the no-product layout.
     */
    fun updateVideoState(isShow: Boolean) {
        if (isShow) {
            textureViewPlayer?.playVideo()
            binding?.productLayout?.visibility = View.VISIBLE
            binding?.noProductLayout?.visibility = View.GONE
            binding?.subScroll?.post { binding?.subScroll?.scrollTo(0, 0) }
        } else {
            binding?.productLayout?.visibility = View.GONE
            binding?.noProductLayout?.visibility = View.VISIBLE
        }

        // 获取 TextView 对象
        val titleText = binding?.resultBinding?.titleText

        // The title gradient is applied whenever the title is visible, whatever the query outcome.
        if (titleText != null && titleText.visibility == View.VISIBLE) {
            // 渐变色数组
            val gradientColors = intArrayOf(
                Color.parseColor("#FF00E9FF"),
                Color.parseColor("#FF0AB3F9"),
                Color.parseColor("#FF1891FC"),
                Color.parseColor("#FF4A66FF"),
                Color.parseColor("#FF4B50FD"),
                Color.parseColor("#FFAE4AF9"),
                Color.parseColor("#FFC356C6"),
                Color.parseColor("#FFFF89B3")
            )
            ViewUtils.applyGradient(titleText, gradientColors)
        }
    }

    /**
     * Creates and lifecycle-registers the player on first use, then initialises it with either a
     * drawable id or a URL; binding must exist here.
     */
    fun playPreviewVideo(id: Int?, videoUrl: String?) {
        Log.d(logTag, "begin playVideo ${id}")

        textureViewPlayer.let {
            if (it == null) {
                textureViewPlayer = TextureViewPlayer()
                lifecycle.addObserver(textureViewPlayer!!)
                textureViewPlayer?.initVideoView(
                    requireActivity(),
                    binding?.textureVideo!!,
                    id,
                    videoUrl
                )
            } else {
                it.initVideoView(
                    requireActivity(),
                    binding?.textureVideo!!,
                    id,
                    videoUrl
                )
            }
        }
        // Drawable2.sub is the no-media default, so the hint block is shown again and the list
        // re-anchored under it.
        if (id == Drawable2.sub) {
            // 显示 fl_sub_hint，列表排在其下方
            binding?.resultBinding?.root?.visibility = View.VISIBLE
            (binding?.subListView?.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
                layoutParams.topToBottom = ViewIds.fl_sub_hint
                binding?.subListView?.layoutParams = layoutParams
            }
        }
    }

    /**
     * Only the guide entry counts here; a cold-open entry still gets the subPage position and
     * padding.
     */
    val isFromGuide: Boolean
        get() = (viewModel as SubViewModel).lastProductId == Constants.SUB_FROM_GUIDE

    /**
     * Built lazily on first use in onResume and reused after that; ivAnim slides from -90dp to the
     * screen width minus 32dp every 2000 ms, so a 1080px screen at density 3 ends at 984px.
     */
    val animatorSet: AnimatorSet? by lazy {
        binding?.run {
            val animator = ObjectAnimator.ofFloat(
                ivAnim,
                "translationX",
                -ViewUtils.dp(90).toFloat(),
                with(DisplayMetrics()) {
                    (ivAnim.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                        .defaultDisplay
                        .getMetrics(this)
                    widthPixels - ViewUtils.dp(32)
                }.toFloat()
            ).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
            }

            AnimatorSet().apply {
                playTogether(animator)
                duration = 2000
                interpolator = AccelerateDecelerateInterpolator()
            }
        }
    }

    /**
     * Guide and cold-open entries start MainActivity before finishing, so the user lands in the
     * main screen instead of leaving the app.
     */
    fun closePage() {
        if (
            (viewModel as SubViewModel).lastProductId == Constants.SUB_FROM_GUIDE ||
            (viewModel as SubViewModel).lastProductId == Constants.SUB_FROM_COLD_OPEN_APP
        ) {
            MainActivity.start(requireActivity())
        }

        EventTracker.tracker.logEvent(
            "SubsPgClsBtnClk",
            Pair("From", (viewModel as SubViewModel).lastProductId),
            Pair("type", (viewModel as SubViewModel).subType)
        )
        requireActivity().finish()
    }


    /**
     * Any SubCloseEvent closes the page on the main thread without the Discord check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubCloseEvent) {
        closePage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate runs, so the flag already holds while the base onCreate
        // executes.
        eventBusEnabled = true
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logTag = "logSubArtSubFragment"

        Log.d("logSubArtSubFragment", "onCreateView")

        binding = FragmentArtSubBinding.inflate(inflater, container, false)

        // 记录订阅页今日展示次数，格式为 yyyy/m/d=i
        val sp =
            AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
        // Reads the stored "date=count" entry; the split always gives a list, and a missing count
        // part leaves "0".
        val savedInfo = sp.getString("subShowCountToday", "")
        val savedParts = savedInfo?.split("=")
        val splitDate = savedParts?.get(0)
        var savedCount: String? = null
        if (savedParts != null) {
            savedCount = "0"
            try {
                savedCount = savedParts[1]
            } catch (e: Exception) {
            }
        }

        val now = Calendar.getInstance()
        // Calendar.MONTH is zero-based, which is harmless because this key is only compared with
        // keys built the same way.
        val key =
            "${now.get(Calendar.YEAR)}/${now.get(Calendar.MONTH)}/${now.get(Calendar.DAY_OF_MONTH)}"
        // A stored key equal to today's with count 2 becomes 3; any other date, or an empty entry,
        // restarts at 1.
        val newTodayCount = if (splitDate == key) {
            1 + (savedCount?.toIntOrNull() ?: 0)
        } else {
            1
        }
        val newSubCountSavedInfo = key + "=" + newTodayCount

        sp.edit().putString(
            "subShowCountToday",
            newSubCountSavedInfo
        ).apply()

        // The DiscordVm is scoped to this fragment and starts loading the Discord info when the
        // view is created.
        val discordVm = ViewModelProvider(this).get(DiscordVm::class.java)
        discordVm.loadDiscordInfo()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed keeps later callbacks from touching old
        // views, since they all use null-safe access.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Paused and resumed with the fragment so the infinite animation never runs in the
        // background.
        animatorSet?.cancel()
    }

    override fun onResume() {
        super.onResume()
        animatorSet?.start()
    }

    /**
     * A DialogUtils2 event is handled as a completed purchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DialogUtils2) {
        onPurchaseSuccess()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(adjustBeans: AdJustBeans) {
        val adjustInfo =
            AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                .getString("userAdjustInfo", "")
        // Queries again only once adjust info has been stored, passing false as queryData's flag.
        if (!TextUtils.isEmpty(adjustInfo)) {
            (viewModel as SubViewModel).queryData(false)
        }
    }

    /**
     * Finishes the activity, posts SubSuccessEvent with the entry point, then sets userType to
     * freeTrial only when subscriptionProduct has freeTrial 1, which includes null as premium.
     */
    fun onPurchaseSuccess() {
        try {
            AppGlobal.ensureDefaultImagesNum()
            if ((viewModel as SubViewModel).lastProductId == Constants.SUB_FROM_GUIDE ||
                (viewModel as SubViewModel).lastProductId == Constants.SUB_FROM_COLD_OPEN_APP
            ) {
                MainActivity.start(requireActivity())
            }
            requireActivity().finish()
            EventBus.getDefault().post(SubSuccessEvent((viewModel as SubViewModel).lastProductId))
            EventTracker.tracker.setUserProperty(
                "userType",
                if (subscriptionProduct?.freeTrial == 1) "freeTrial" else "premium"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only updates the toggle, its text and label; product switching happens in the
     * freeTrialToggle listener.
     */
    fun setFreeTrialSelected(selected: Boolean) {
        binding?.freeTrialToggle?.isSelected = selected
        binding?.freeTrialText?.isSelected = selected
        binding?.freeTrialText?.setText(
            if (selected) StringResourceIds.enable_free_trial else StringResourceIds.disable_free_trial
        )
    }
}
