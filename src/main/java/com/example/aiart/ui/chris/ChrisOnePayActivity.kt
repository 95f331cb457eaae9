/*
 * Runs a one-time purchase page for a single style, identified by the "code" extra, with an
 * optional pending order taken from the "OrderInfo" extra. initParams inflates the binding that
 * initData and initView then read, so it has to run first. initData starts the view model's
 * requests for style images, the product and the remaining units, and wires the buy button.
 * initView turns the view model's LiveData into screen state: when billing is ready it queries
 * Google Play for the product, shows the price, and handles each purchase state with dialogs and
 * analytics. When purchasing is enabled and units remain, the page opens
 * ChristmasMakingPicActivity, and a ChrisHelper event from EventBus closes the page.
 */
package com.example.aiart.ui.chris

import ai.spark.net.buy.define.BuyType
import analytics.EventTracker
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.ai.lib.base.BaseActivity
import com.ai.lib.billing.SubHelper
import com.ai.lib.model.Constants
import com.ai.lib.network.server.response_model.PurchaseCreateOrder
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.aiart.R
import com.example.aiart.comm.view.ActionClickListener2
import com.example.aiart.comm.view.gradientText
import com.stx.xhb.xbanner.entity.BaseBannerInfo
import com.stx.xhb.xbanner.transformers.Transformer
import databinding.ActivityChristmasOnePayBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import stack.ActivityStackHolder
import java.util.Locale

class ChrisOnePayActivity : BaseActivity<ChristmasPayVM>(){
    private lateinit var binding : ActivityChristmasOnePayBinding
    /**
     * Eight ARGB colour stops, applied to the title text through gradientText in initData.
     */
    private val gradientColors =
        intArrayOf(
            Color.parseColor("#FF00E9FF"),
            Color.parseColor("#FF0AB3F9"),
            Color.parseColor("#FF1891FC"),
            Color.parseColor("#FF4A66FF"),
            Color.parseColor("#FF4B50FD"),
            Color.parseColor("#FFAE4AF9"),
            Color.parseColor("#FFC356C6"),
            Color.parseColor("#FFFF89B3")
        )
    /**
     * Filled only from the "OrderInfo" extra; its orderId goes to launchUnpaidOrder, and an empty
     * string is sent when it is null.
     */
    var orderInfo: PurchaseCreateOrder? = null
    /**
     * Stays empty when the extra is missing or null. An empty code skips loadStyleDetail, but it
     * is still passed to the product and remaining-unit requests.
     */
    private var styleCode: String = ""
    // 12dp corner radius converted to pixels
    private val cornerTransform = RoundedCorners((AppGlobal.context.resources.displayMetrics.density * 12.0f + 0.5f).toInt())

    override fun initParams(bundle: Bundle?) {
        binding = ActivityChristmasOnePayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        EventTracker.logEvent("AIProfilePayPgShw")
    }
    override fun initData(bundle: Bundle?) {
        eventBusEnabled = true
        tag = "ChrisOnePayActivity"
        // getStringExtra can still return null for a present key, so the elvis falls back to "" in
        // both cases.
        styleCode = intent?.takeIf { it.hasExtra("code") }?.getStringExtra("code") ?: ""
        if (styleCode.isNotEmpty()){
            viewModel.loadStyleDetail(styleCode)
        }
        if (intent != null && intent.hasExtra("OrderInfo")) {
            // The cast is unchecked: an extra of another type throws ClassCastException, and a
            // null value under the key throws because the target type is non-null.
            orderInfo = intent.getSerializableExtra("OrderInfo") as PurchaseCreateOrder
        }

        // Lay out behind the system bars; the content view keeps the insets
        val decorView = window.decorView as ViewGroup
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#FF101014")
        // Only the first child of the decor view consumes the insets, so the page content is
        // padded while the decor draws behind the bars; the safe call skips this when there is no
        // child.
        decorView.getChildAt(0)?.fitsSystemWindows = true

        viewModel.initSubViewModel(this,Constants.BUS_TYPE_ONE_PAY_CHRISTMASS_PHOTOS)
        // subPageName and lastProductId are read by every analytics call in the purchaseResult
        // observer, so they must be set before any purchase can start.
        viewModel.subPageName = Constants.PURCHASE_PAGE_NAME_CHRIS
        viewModel.lastProductId = Constants.PURCHASE_FROM_CHRIS
        EventTracker.logEvent(
            "PurchasePgSh",
            "pageType" to viewModel.subPageName,
            "From" to viewModel.lastProductId
        )
        binding.titleTv.gradientText(gradientColors)
        binding.titleBarFl.setBackListener(ActionClickListener2(this, 1))
        binding.llContinue.setOnClickListener {
            // The Play product is looked up from the once-pay product id, which may be null. The
            // purchase outcome goes back through dispatchPurchaseResult, which drives the
            // purchaseResult observer below.
            BuyVip.buyOneSpecialProduct(this,SubHelper.getSparkProduct(viewModel.oncePayProduct?.productId)) {
                viewModel.dispatchPurchaseResult(it)
            }
        }

        viewModel.requestChristmasWanfaOncePayProduct(styleCode)

        // Loads the count that hasRemainingUnits later reads from remainPostTimes.
        viewModel.remainChrisUnits(styleCode)
    }

    override fun initView() {
        // True starts the Play query; false hides the price and continue views, since nothing can
        // be bought.
        viewModel.billingInitialized.observe(this,{
            if(it){
                // The callback can arrive after the activity has begun closing, so the query is
                // skipped then.
                if (!isFinishing && !isDestroyed) {
                    viewModel.queryGpProductList(
                        BuyType.IN_APP, if (viewModel.oncePayProduct != null) {
                            val productIds = ArrayList<String>()
                            if (!TextUtils.isEmpty(viewModel.oncePayProduct?.productId)) {
                                productIds.add(viewModel.oncePayProduct!!.productId!!.lowercase(Locale.getDefault()))
                            }
                            productIds
                        } else {
                            null
                        }
                    )
                }

            }else{
                setPayViewsVisible(false)
            }
        })

        viewModel.oncePayProductData.observe(this,{
            binding.titleTv.setText(it.prePurchaseTitle)
            binding.descTv.setText(it.prePurchaseDesc)
        })

        // Fires once the in-app product query finishes, with true for success.
        viewModel.inAppProductsLoaded.observe(this,{
            if (it) {
                Log.i(tag,"QuerySkuSuccess ${viewModel.lastProductId}")
                viewModel.oncePayProduct?.let {
                    val sparkProductBean = SubHelper.getSparkProduct(it.productId)
                    if (sparkProductBean != null) {
                        var oldPrice = sparkProductBean.formattedPrice
                        // Drops a leading "US" from the formatted price, for example "US$4.99"
                        // becomes "$4.99"; other prices are kept as they are.
                        if (oldPrice.startsWith("US")) {
                            oldPrice = oldPrice.substring(2)
                        }
                        binding.prizeDes1Tv.setText("Just ")
                        // A fixed reference price shown struck through; it does not come from the
                        // Play product.
                        binding.prizeDes2Tv.setText("$5.99")
                        binding.prizeDes2Tv.paintFlags = binding.prizeDes2Tv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        binding.prizeDes3Tv.setText(String.format(getString(R.string.str_just_prize_one_pay_desc_2), oldPrice))
                        binding.tvTryNow.setText(getString(R.string.str_get_for_prize,oldPrice))
                    } else {
                        setPayViewsVisible(false)
                    }
                }

                // Runs after the let block whatever that block did, so a successful query always
                // leaves the pay views visible.
                setPayViewsVisible(true)
            } else {
                Log.i(tag,"QuerySkuFailed ${viewModel.lastProductId}")
                setPayViewsVisible(false)
            }
        })

        // An empty list leaves the banner untouched. Autoplay is turned on only when there is more
        // than one image.
        viewModel.styleDetails.observe(this,{
            binding.xbanner.apply {
                if(it.isNotEmpty()){
                    setBannerPlaceholderImg(R.drawable.glide_placeholder_corner_dynamic, ImageView.ScaleType.FIT_XY)
                    setAutoPlayAble(it.size > 1)
                    setIsClipChildrenMode(true)
                    setBannerData(it.map { item -> BannerItem().apply { imageUrl = item.imageUrl } }.toMutableList())
                    setPageTransformer(Transformer.Scale)
                    // Each model is a BannerItem built just above, so the cast holds; images load
                    // with the shared rounded-corner transform.
                    loadImage { _, model, view, _ ->
                        Glide.with(this@ChrisOnePayActivity)
                            .load((model as BannerItem).imageUrl)
                            .transform(cornerTransform)
                            .into(view as ImageView)
                    }
                }
            }
        })

        // Delivery results are handled entirely by ChrisDeliverObserver, which receives this
        // activity.
        viewModel.deliverResult.observe(this, ChrisDeliverObserver(this))

        // Every branch acts only when purchaseSource is BUY, so results from any other source
        // leave this page unchanged.
        viewModel.purchaseResult.observe(this,{
            when (it.state) {
                PurchaseStatus.WaitingPurchase -> {
                    if(it.purchaseSource == PurchaseSource.BUY){
                        show_purchase_progress_dialog(R.string.gp_connecting_googleplay)
                        // Shows the connecting dialog and, at the same moment, logs an error event
                        // with errorType "orderId-null".
                        EventTracker.purchaseError(
                            title = "award-subscribe-check-failed",
                            subPageName = viewModel.subPageName,
                            subPosition = "",
                            orderId = "",
                            paySource = viewModel.lastProductId,
                            currentPage = currentPageName(),
                            errorType = "orderId-null"
                        )
                    }
                }
                PurchaseStatus.PurchaseExist -> {
                    if(it.purchaseSource == PurchaseSource.BUY){
                        updateCustomLoading(R.string.already_subscribed_plan)
                        // Keeps the loading indicator up with new text while the view model checks
                        // activation of the purchase that already exists.
                        viewModel.queryExistPurchaseAvtivation()
                    }
                }
                PurchaseStatus.PendingPayment -> {
                    if(it.purchaseSource == PurchaseSource.BUY){
                        // The order id is null when the purchase is not a GpPurchaseInfoBean. The
                        // page closes right after the toast.
                        showToast(String.format(
                            getString(R.string.google_check_past_due_order),
                            (it.purchase as? GpPurchaseInfoBean)?.orderId
                        )
                        )
                        finish()
                    }
                }
                PurchaseStatus.BillRequestFailed -> {
                    if(it.purchaseSource == PurchaseSource.BUY){
                        dismiss_custom_loading()
                        EventTracker.purchaseError(
                            title = "showbill-request-failed",
                            subPageName = viewModel.subPageName,
                            subPosition = "",
                            orderId = "",
                            paySource = viewModel.lastProductId,
                            currentPage = currentPageName(),
                            errorType = (it.purchase as? GpPurchaseInfoBean)?.orderId?:"",
                            errorMsg = it.msg
                        )
                    }
                }

                PurchaseStatus.VerifySucceed -> {
                    if(it.purchaseSource == PurchaseSource.BUY){
                        dismiss_purchase_progress_dialog()
                        EventTracker.purchaseSuccess(
                            subPageName = viewModel.subPageName,
                            productId = (it.purchase as? GpPurchaseInfoBean)?.productId ?: "",
                            orderId = (it.purchase as? GpPurchaseInfoBean)?.orderId ?: "",
                            paySource = viewModel.lastProductId,
                            currentPage = currentPageName()
                        )
                    }
                }

                PurchaseStatus.VerifyFailed -> {
                    if(it.purchaseSource == PurchaseSource.BUY){
                        dismiss_purchase_progress_dialog()
                        EventTracker.purchaseError(
                            title = "request-to-backend-failed",
                            subPageName = viewModel.subPageName,
                            subPosition = "",
                            orderId = (it.purchase as? GpPurchaseInfoBean)?.orderId ?: "",
                            paySource = viewModel.lastProductId,
                            currentPage = currentPageName(),
                            errorType = (it.purchase as? GpPurchaseInfoBean)?.orderId?:"",
                            errorMsg = it.msg
                        )
                        if(!it.msg.isNullOrEmpty()){
                            // Shows only the text after the last colon, trimmed: "E102: Card
                            // declined" becomes "Card declined", and "Error:" gives an empty
                            // toast.
                            showToast(if(it.msg.contains(":")) it.msg.split(":").last().trim() else it.msg)
                        }
                    }
                }

                PurchaseStatus.PurchaseError -> {
                    if(it.purchaseSource == PurchaseSource.BUY){
                        dismiss_purchase_progress_dialog()
                        EventTracker.purchaseError(
                            title = it.msg ?: "user-reject-gp",
                            subPageName = viewModel.subPageName,
                            subPosition = "",
                            orderId = "",
                            paySource = viewModel.lastProductId,
                            currentPage = currentPageName()
                        )
                    }

                }

                PurchaseStatus.AcknowledgedFailed -> {
                    if(it.purchaseSource == PurchaseSource.BUY){
                        dismiss_purchase_progress_dialog()
                        EventTracker.purchaseError(
                            title = "google-confirm-purchase-failed",
                            subPageName = viewModel.subPageName,
                            subPosition = "",
                            orderId = (it.purchase as? GpPurchaseInfoBean)?.orderId ?: "",
                            paySource = viewModel.lastProductId,
                            currentPage = currentPageName(),
                            errorType = (it.purchase as? GpPurchaseInfoBean)?.orderId?:"",
                            errorMsg = it.msg
                        )
                    }

                }

                else -> {}
            }
        })

        // Shows the product spinner and hides the price and continue views; productRequestDone
        // hides the spinner again but does not restore those views.
        viewModel.productLoaded.observe(this,{
            binding.loadingProductProgressIv.visibility = View.VISIBLE
            binding.prizeDescLl.visibility = View.GONE
            binding.llContinue.visibility = View.GONE
        })

        viewModel.productRequestDone.observe(this,{
            binding.loadingProductProgressIv.visibility = View.GONE
        })

        // Navigation happens only when purchasing is enabled and at least one unit remains. The
        // making page gets the stored order id, then ActivityStackHolder is asked to go to this
        // class.
        viewModel.purchaseEnabled.observe(this,{
            if(it){
                if(hasRemainingUnits()){
                    ChristmasMakingPicActivity.launchUnpaidOrder(this, orderInfo?.orderId ?: "")
                    ActivityStackHolder.get()?.go(ChrisOnePayActivity::class.java)
                }

            }
        })
    }

    /**
     * Adapts an image URL to the XBanner model; the URL is the banner item and the title is always
     * empty.
     */
    class BannerItem : BaseBannerInfo {
        var imageUrl: String = ""

        override fun getXBannerUrl(): Any {
            return imageUrl
        }

        override fun getXBannerTitle(): String {
            return ""
        }
    }

    /**
     * Adds nothing to the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Any ChrisHelper event closes the page on the main thread, whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChrisHelper) {
        finish()
    }

    fun hasRemainingUnits():Boolean{
        // The elvis binds before the comparison, so a null count counts as 0 and gives false; a
        // count of 2 gives true.
        return (viewModel.remainPostTimes ?:0 >0)
    }

    /**
     * Shows or hides the price description and the continue button together, so they never get out
     * of step.
     */
    private fun setPayViewsVisible(visible: Boolean) {
        if(visible){
            binding.prizeDescLl.visibility = View.VISIBLE
            binding.llContinue.visibility = View.VISIBLE

        }else{
            binding.prizeDescLl.visibility = View.GONE
            binding.llContinue.visibility = View.GONE
        }
    }

    companion object{
        const val DEFAULT_POSITION = 0

    }
}
