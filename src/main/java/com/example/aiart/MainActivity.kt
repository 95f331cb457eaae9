/*
 * Runs the app's main screen: a bottom navigation bar that switches between cached tab fragments,
 * a queue of startup popups, a limited-time sale flow and a Christmas promotion. initView fills
 * fragmentClasses in tab order and shows the first tab. It then reports common analytics
 * parameters and starts the config, login, push and pending-query work. createObserver wires
 * LiveData from MainViewModel and HomepageSubViewModel. Sale state is split between the
 * "ai_art_sp" shared preferences (end time, cached sale JSON, prices, shown flags) and fields such
 * as salePopupShown and floatingSubView, which isSaleDialogShowing combines so the popup and the
 * floating icon do not stack. EventBus subscribers route product taps, tab jumps, popup-chain
 * steps and subscription results back into the activity.
 */
package com.example.aiart

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import ai.spark.net.buy.define.BuyType
import app.ui.binding.ActivityMainBinding
import com.ai.lib.adjust.AdJustHelper
import com.ai.lib.base.ActivityStackHolder
import com.ai.lib.base.BaseFragment
import com.ai.lib.base.vm.BaseVm
import com.ai.lib.billing.SubHelper
import com.ai.lib.eventbus.ActivateEvent
import com.ai.lib.eventbus.JumpMainFragment
import com.ai.lib.eventbus.SubSuccessEvent
import com.ai.lib.manager.QueryGenerateManager
import com.ai.lib.manager.UserManager
import com.ai.lib.model.ChristmasConfigBean
import com.ai.lib.model.Constants
import com.ai.lib.model.HowToPlay
import com.ai.lib.network.server.response_model.BannerExtBean
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.network.server.response_model.SaleInfoBean
import com.ai.lib.network.server.response_model.SearchBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.DateUtils
import com.ai.lib.utils.DeviceIdUtils
import com.bumptech.glide.Glide
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.links.DiscordBindDialog
import com.example.aiart.push.PushHelper
import com.example.aiart.ui.AnnounceDialog
import com.example.aiart.ui.BaseRiskActivity
import com.example.aiart.ui.UiHelper
import com.example.aiart.ui.chris.ChrisObserverAdapter
import com.example.aiart.ui.chris.ChrisRefreshEvent
import com.example.aiart.ui.chris.ChrisUnlockFragment
import com.example.aiart.ui.chris.ChristmasConfigVm
import com.example.aiart.ui.chris.ChristmasFloatView
import com.example.aiart.ui.chris.ChristmasIntroActivity
import com.example.aiart.ui.creation.CreateArtworkActivity
import com.example.aiart.ui.dialog.EvaluateAppDialogFragment
import com.example.aiart.ui.dialog.PushPermissionDialog
import com.example.aiart.ui.home.HideBottomNavEvent
import com.example.aiart.ui.home.ShowBottomNavEvent
import com.example.aiart.ui.home.vm.MainViewModel
import com.example.aiart.ui.homepage.DiscordVm
import com.example.aiart.ui.homepage.HomepageFragment
import com.example.aiart.ui.homepage.HomepageHiddenEvent
import com.example.aiart.ui.homepage.HomepageVisibleEvent
import com.example.aiart.ui.homepage.MakePicturesDialog
import com.example.aiart.ui.inspiration.InspirationFragment
import com.example.aiart.ui.inspiration.LiveDataObserver
import com.example.aiart.ui.inspiration.generate.GenerateFeatureStub
import com.example.aiart.ui.inspiration.generate.GenerateV2Fragment
import com.example.aiart.ui.makepicturesmode.FeaturePicGenerateActivity
import com.example.aiart.ui.makepicturesmode.GirlFriendGenerateActivity
import com.example.aiart.ui.makepicturesmode.PictureSelectActivity
import com.example.aiart.ui.makepicturesmode.SimpleGenerateActivity
import com.example.aiart.ui.makepicturesmode.SimpleGenerateStyle1Activity
import com.example.aiart.ui.more.MoreFragment
import com.example.aiart.ui.sub.ShowFloatingSubEvent
import com.example.aiart.ui.sub.SubSaleFragment
import com.example.aiart.ui.sub.SubscribeProductEvent
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.aiart.ui.sub.vm.HomepageSubViewModel
import com.example.aiart.ui.sub.vm.SubViewModel
import com.example.aiart.ui.tools.AiToolsFragment
import com.example.loglib.AILog
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import analytics.EventTracker
import net.NetworkUtils
import ads.AdEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

/**
 * binding is assigned in initParams and must exist before initView, createObserver or any observer
 * reads binding.navView or binding.container.
 */
class MainActivity: BaseRiskActivity<MainViewModel>() {
    lateinit var binding: ActivityMainBinding
    /**
     * onBackPressed reads this: any value other than 0 sends Back to the first navigation item
     * instead of closing the screen.
     */
    var currentTabIndex = 0
    private var subViewModel: SubViewModel? = null
    // 圣诞配置和弹窗状态
    private var christmasConfig: ChristmasConfigBean? = null
    /**
     * Becomes true once onResume has re-run the Christmas check. checkShowChristmasDialog then
     * shows the dialog even when ignoreChrisDialog is set, and onResume does not repeat the
     * re-run.
     */
    private var christmasDialogShown = false
    // 当前悬浮促销窗口实例，用于防止重复添加
    private var promoteFloatView: ChristmasFloatView? = null
    // 限时特惠兜底弹窗是否已展示
    var lastChanceDialogShown = false
    // 标记本次会话是否已触发过限时特惠弹窗
    private var salePopupShown = false

    /**
     * Sale dialog held by the activity; showChanceDialog dismisses it only if it is added, and
     * isSaleDialogShowing checks whether its dialog is on screen.
     */
    var subSaleFragment: SubSaleFragment? = null

    // Kept by the sale popup's image listener and countdown: the image is loading, the countdown
    // has run out, and the open dialog's view whose countdown labels it updates.
    @JvmField
    var isLoadingSaleImage = false
    @JvmField
    var saleTimerFinished = false
    @JvmField
    var currentDialogView: View? = null

    // 已创建的 fragment 缓存
    private val fragmentCache = SparseArray<BaseFragment<BaseVm>>()
    /**
     * Tab fragment classes in tab order, filled in initView; an index into this list is also the
     * key into fragmentCache and the argument of showFragment.
     */
    private val fragmentClasses = ArrayList<Class<out Fragment>>()

    /**
     * Indices used by onSwitchFragment and onBackPressed to pick navigation items; galleryTabIndex
     * is also the jump target posted by both Christmas promotion click handlers.
     */
    private val exploreTabIndex = 1
    private val galleryTabIndex = 3
    private val moreTabIndex = 4

    /**
     * Makes the fragment for index the only visible tab. Every other cached fragment is hidden,
     * then the fragment for index is taken from fragmentCache, or created by reflection from
     * fragmentClasses and cached. Each step is its own committed transaction. Example: a first
     * call with 2 creates AiToolsFragment and adds it; a later call with 0 hides it and shows the
     * cached HomepageFragment.
     */
    fun showFragment(index: Int) {
        Log.i(tag, "showFragmentView index:$index threadName:${Thread.currentThread().name}")
        // 隐藏其它 fragment
        for (i in fragmentClasses.indices) {
            // Only fragments that were already created are hidden, each in a separate transaction.
            if (i != index && fragmentCache[i] != null) {
                Log.i(tag, "i:$i , ")
                supportFragmentManager
                    .beginTransaction()
                    .hide(fragmentCache[i])
                    .commit()
            }
        }
        // 显示当前fragment
        val fragment = if (fragmentCache[index] != null) {
            fragmentCache[index]
        } else {
            // Creation needs a public no-argument constructor. Any failure, including an index
            // outside fragmentClasses, is logged and leaves fragment null, so nothing is added or
            // shown.
            try {
                @Suppress("UNCHECKED_CAST")
                val newFragment = fragmentClasses[index].newInstance() as BaseFragment<BaseVm>
                fragmentCache.put(index, newFragment) // 缓存到SparseArray中
                Log.i(tag, "put index $index, fragment")
                newFragment
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("MainActivity", e.localizedMessage.toString())
                null
            }
        }
        if (fragment != null) {
            // isAdded separates the first display, which must add the fragment into the nav host
            // container, from later ones, which only undo an earlier hide.
            if (!fragment.isAdded) {
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.nav_host_fragment_activity_main, fragment)
                    .commit()
            } else {
                supportFragmentManager
                    .beginTransaction()
                    .show(fragment)
                    .commit()
            }
        }
        // The AppGlobal flag asks for one fresh config fetch on the next tab switch; clearing it
        // first keeps later switches from fetching again.
        if (AppGlobal.getIsRequestAppConfigDataAgain()) {
            AppGlobal.setIsRequestAppConfigDataAgain(false)
            viewModel.getConfigInfo()
        }
        EventTracker.track("AIArtTabBtnClk", Pair("Index", index))
    }

    /**
     * Sets the log tag and inflates the layout; if inflation throws, the activity finishes instead
     * of continuing with no content view.
     */
    override fun initParams(bundle: Bundle?) {
        tag = "logArtMainActivity"
        Log.i("logArtMainActivity", "crateView threadName:${Thread.currentThread().name}")
        try {
            binding = ActivityMainBinding.inflate(layoutInflater)
            setContentView(binding.root)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    /**
     * Wires all LiveData observers to this activity's lifecycle. The sale flow runs across two of
     * them: saleInfoLiveData caches the product and queries its Play price, and subProductsLoaded
     * later turns that product into full and discounted price strings and hands both to
     * PopupImageListener while the popup image loads.
     */
    override fun createObserver() {
        getHomepageSubVm().initSubViewModel(this)
        // 订阅产品加载完成且当前未展示限时特惠时，加载弹窗图片后弹出限时特惠弹窗
        getHomepageSubVm().subProductsLoaded.observe(this) {
            // Only a true value continues, and only while no sale dialog, floating icon or earlier
            // popup from this session is active.
            if (!it) {
                return@observe
            }
            if (isSaleDialogShowing()) {
                return@observe
            }
            // The product id comes from the current saleInfoLiveData value; with no id, or no
            // matching product from SubHelper, nothing happens.
            val productId = viewModel.saleInfoLiveData.value?.product?.productId
            if (productId.isNullOrBlank()) return@observe
            val sparkProduct = SubHelper.getSparkProduct(productId)
            if (sparkProduct != null) {
                // 动态计算折扣价（原始价格 × 折扣率）
                val price = SubHelper.getPriceSymbol(sparkProduct.formattedPrice)
                // priceAmountMicros holds millionths of the currency unit, and the discount rate
                // multiplies it; a missing rate falls back to 2. Example: 10,000,000 micros gives
                // 10.0, a rate of 0.5 gives 5.0, which formats as "5.00" and becomes "$5.00" with
                // the symbol. realProduct keeps the store's formatted full price.
                val oriPrice = sparkProduct.priceAmountMicros / 1_000_000f
                val discountPrice = DecimalFormat("#.00")
                    .format(oriPrice * (viewModel.saleInfoLiveData.value?.product?.extJson?.discountRate ?: 2f))
                val realProduct = sparkProduct.formattedPrice
                val priceWithDiscount = "$price$discountPrice"

                // Set before the image finishes loading, so isSaleDialogShowing reports true from
                // here on for this activity instance, and later subProductsLoaded or
                // checkSaleDialog triggers do not start a second popup.
                salePopupShown = true
                // submit() loads without a target view; the listener receives the load result
                // along with both price strings.
                Glide.with(this).load(viewModel.saleInfoLiveData.value?.popupWinMedia)
                    .addListener(
                        PopupImageListener
                                (this, realProduct, priceWithDiscount))
                    .submit()
            }
        }
        // 拉取限时特惠配置成功后：缓存产品 + 预查产品价格 + 预加载图片
        viewModel.saleInfoLiveData.observe(this) {
            // Runs for every sale info value, including the cached copy re-posted by
            // checkSaleDialog; a value without a product id is ignored.
            val productId = it.product?.productId
            if (!TextUtils.isEmpty(productId)) {
                val product = it.product!!
                // Registers the sale product in SubHelper.subscriptionProducts under its id before
                // its price is queried.
                SubHelper.subscriptionProducts[product.productId] = product

                // 查询产品在 Google Play 上的价格
                getHomepageSubVm().queryGpProductList(
                    BuyType.SUB,
                    listOf(productId!!)
                )

                // 预下载限时特惠弹窗用到的所有图片
                Glide.with(this).asDrawable().load(it.bubbleDiscountMedia).submit()
                // All three sale images are requested ahead of time, so the popup and the floating
                // icon do not wait for them later.
                Glide.with(this).asDrawable().load(it.bubbleMedia).submit()
                Glide.with(this).asDrawable().load(it.popupWinMedia).submit()
            }
        }
        // Any flagLiveData value opens the last-chance dialog path, which returns early for paid
        // users.
        viewModel.flagLiveData.observe(this) {
            showChanceDialog()
        }

        getHomepageSubVm().deliverResult.observe(this, ChrisObserverAdapter(this, 8))

        AppGlobal.booleanLiveData.observe(this) {
            if (it) {
                // 计算标签位置
                val cellWidth = binding.navView.width / 4
                val translateX = cellWidth / 2 + cellWidth
                val x = ViewUtils.dp2px(12) + translateX
                val params = binding.newStyleTag.layoutParams as? FrameLayout.LayoutParams
                if (params != null) {
                    params.setMargins(x, ViewUtils.dp2px(10), 0, 0)
                    binding.newStyleTag.layoutParams = params
                    ViewUtils.show(binding.newStyleTag)
                }
            } else {
                ViewUtils.gone(binding.newStyleTag)
            }
        }
        viewModel.checkGenerateUpdate()
        AppGlobal.eventLiveData.observe(this, LiveDataObserver(this, 4))
    }
    /**
     * Single access point for the lazily built HomepageSubViewModel, so its subFrom and loading
     * observers are set up once per activity.
     */
    private fun getHomepageSubVm(): HomepageSubViewModel {
        return subVm
    }

/**
 * Sets edge-to-edge window flags, the tab list and initial tab, and the common analytics
 * parameters. It then starts startup work in order: config, AB and stylization requests, login or
 * user refresh, push registration, pending subscription delivery, the push-permission prompt,
 * launch events, pending generate queries, the Christmas check, and the popup chain driven by
 * getAnnounce.
 */
override fun initView(bundle: Bundle?) {
        val decorView = window.decorView as ViewGroup
        // Content is laid out behind the status and navigation bars with a transparent status bar;
        // fitsSystemWindows on the decor view's first child pads the content back inside them.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = 0
        window.navigationBarColor = Color.parseColor("#FF101014")
        decorView.getChildAt(0)?.fitsSystemWindows = true
        window.navigationBarColor = getColor(R.color.navbar_color)
        Log.d(tag, "initView")
        // A null tint list leaves the menu icons in their own drawable colors.
        binding.navView.itemIconTintList = null
        Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)
        Log.i(tag, "initFragments threadName:${Thread.currentThread().name}")
        // inspireAbTest 为 true 时使用 InspirationFragment，否则使用 GenerateV2Fragment
        val inspireAbTest = AppGlobal.isInspiredPageAbTestEnabled()
        Log.i(tag, "inspireAbTest=${inspireAbTest}")
        // Order here fixes the tab indices: 0 HomepageFragment, 1 InspirationFragment or
        // GenerateV2Fragment depending on the AB flag, 2 AiToolsFragment, 3 MoreFragment.
        fragmentClasses.add(HomepageFragment::class.java)  // 首页
        if (inspireAbTest) {
            fragmentClasses.add(InspirationFragment::class.java)  // 灵感页面
        } else {
            fragmentClasses.add(GenerateV2Fragment::class.java)
        }
        fragmentClasses.add(AiToolsFragment::class.java)       // AI工具
        fragmentClasses.add(MoreFragment::class.java)            // 更多

        // The stored label picks the start tab. A stored "generate" gives initIndex 0, calls
        // showFragment(1) and selects the explore item. Anything else, including no value, gives
        // initIndex 1, calls showFragment(0) and selects the generate item.
        val tabIndexLabel = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getString("tabIndex", "")
        val greaterThanZero = tabIndexLabel != "generate"
        val initIndex = if (greaterThanZero) 1 else 0
        showFragment(initIndex xor 1)
        binding.navView.selectedItemId =
            if (initIndex != 0) R.id.navigation_generate else R.id.navigation_explore
        // The listener is attached after selectedItemId is set, so the initial selection does not
        // reach it; showFragment has already shown the matching fragment directly.
        binding.navView.setOnItemSelectedListener(NavItemSelectedListener(this, 0))
        // Common parameters attached to tracked events. LinkedHashMap keeps keys in insertion
        // order. network, campaign, adgroup, creative and extGroup fall back to empty strings,
        // while appVersion stays null if the package lookup fails.
        val map: HashMap<String, String?> = LinkedHashMap()
        map["userId"] = AppGlobal.getUserId()
        val telephonyManager = AppGlobal.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // A null country falls back to "US"; passing it through Locale upper-cases it, so "us"
        // becomes "US", and an empty value stays empty.
        var networkCountryIso = telephonyManager.networkCountryIso
        if (networkCountryIso == null) {
            networkCountryIso = "US" // 设置默认值为US
        }
        val countryCode = Locale("en", networkCountryIso).country
        map["country"] = countryCode
        map["appName"] = resources.getString(R.string.app_name)
        var versionName: String? = null
        try {
            versionName = AppGlobal.application.packageManager.getPackageInfo(
                AppGlobal.application.packageName,
                0
            ).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        map["appVersion"] = versionName
        map["osType"] = "Android"
        var osVersion: String = android.os.Build.VERSION.RELEASE
        // OS version strings longer than 15 characters are cut to their first 15.
        if (osVersion.length > 15) {
            osVersion = osVersion.substring(0, 15)
        }
        map["osVersion"] = osVersion
        map["networkType"] = NetworkUtils.getNetworkType(AppGlobal.application)
        map["ip"] = ""
        map["IDFA"] = AppGlobal.getGaid()
        map["deviceId"] = DeviceIdUtils.getDeviceId()
        map["sessionId"] = AppGlobal.getTimestamp()
        var extGroup = AppGlobal.getUserInfo().userExperGroup
        if (extGroup == null) extGroup = ""
        map["extGroup"] = extGroup
        var network =
            AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                .getString("userNetwork", "")
        if (network == null) network = ""
        map["network"] = network
        var campaign =
            AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                .getString("userCampaign", "")
        if (campaign == null) campaign = ""
        map["campaign"] = campaign
        var adgroup =
            AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                .getString("adgroup", "")
        if (adgroup == null) adgroup = ""
        map["adgroup"] = adgroup
        var creative =
            AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                .getString("creative", "")
        if (creative == null) creative = ""
        map["creative"] = creative
        // Example: a paid free-trial product gives "freeTrial", another paid product gives
        // "premium", and no paid product gives "free".
        val userType =
            if (AppGlobal.hasPaidProduct()) (if (AppGlobal.isFreeTrialProduct()) "freeTrial" else "premium") else "free"
        map["userType"] = userType
        Log.i("userTyPaaT{}", "userType = ${map["userType"]}")
        EventTracker.setCommonParams(map)
        viewModel.getConfigInfo()
        viewModel.getAbWithTabIndex()
        viewModel.getAllVideoStylizationTransition()
        if (!AppGlobal.isUserLoggedIn()) {
            UserManager.login()
        } else {
            viewModel.queryUserInfo()
        }
        PushHelper.pushSdk?.register()
        viewModel.getImgSizeScales()
        viewModel.reportAdJust()
        // Only unpaid users check for a subscription purchase whose delivery did not finish.
        if (!AppGlobal.hasPaidProduct()) {
            subViewModel = ViewModelProvider((this)).get(SubViewModel::class.java)
            subViewModel?.logTag = "${subViewModel?.logTag}MainFragment"
            // 检测是否有未 deliver 的订阅
            subViewModel?.let { vm ->
                AILog.tag(vm.logTag).i("begin check un deliver sub")
                val unDeliverProduct = SubHelper.getUnDeliverSub()
                if (unDeliverProduct != null) {
                    AILog.tag(vm.logTag).i("has un deliver sub")
                    // 检测失败时间
                    val unDeliverSubTime: Long =
                        AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                            .getLong("unDeliverSubTime", 0L)
                    // Redelivery is retried only within three days (259,200,000 ms) of the stored
                    // failure time. A missing time (0) or an older one clears both preference
                    // keys, so the check does not repeat. Example: a failure two days ago is
                    // retried with the final flag true.
                    if (unDeliverSubTime > 0L && System.currentTimeMillis() - unDeliverSubTime < 3 * 24 * 60 * 60 * 1000) {
                        vm.subDeliver(
                            unDeliverProduct.productId ?: "",
                            unDeliverProduct.subscriptionReceipt,
                            unDeliverProduct.payOrderId,
                            unDeliverProduct.developerPayload,
                            true
                        )
                    } else {
                        AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                            .edit().remove("unDeliverSub").apply()
                        AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                            .edit().remove("unDeliverSubTime").apply()
                        AILog.tag(vm.logTag).i("has un deliver sub, but extra 3 days")
                    }
                }
            }
        }
        AILog.tag("logPush")
            .i("begin checkPushPermissionGuide")
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The push prompt is considered only while AppGlobal.isReady is false, and then at
                // most once per pushAuthPopupDays days.
                if (!AppGlobal.isReady) {
                    val lastTime = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                        .getLong("lastPushRequestTime", 0L)
                    // A stored time of 0 is replaced by now, which gives a gap of 0 days. Example:
                    // a last request five days ago with pushAuthPopupDays 3 gives 5 >= 3, so the
                    // dialog shows.
                    val lastPushDayTime = if (lastTime == 0L) System.currentTimeMillis() else lastTime
                    val betweenDayToNow =
                        DateUtils.daysBetween(lastPushDayTime, System.currentTimeMillis())
                    val pushAuthPopupDays: Int = AppGlobal.getConfigInfo().pushAuthPopupDays
                    AILog.tag("logPush").i("betweenDayToNow $betweenDayToNow  config frequency:$pushAuthPopupDays ")
                    if (betweenDayToNow >= pushAuthPopupDays) {
                        AILog.tag("logPush").i("begin show push permisson dialog")
                        val nowTime: Long = System.currentTimeMillis()
                        // The request time is saved before the dialog appears, so the next
                        // interval counts from this showing whatever the user answers.
                        AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                            .edit().putLong("lastPushRequestTime", nowTime).apply()
                        val pushPermissionDialog = PushPermissionDialog()
                        // A positive answer requests POST_NOTIFICATIONS, and a system denial then
                        // opens the permission settings; a negative answer does nothing further.
                        pushPermissionDialog.onResultCallback = {
                            if (it) {
                                requestPermission(Manifest.permission.POST_NOTIFICATIONS) { granted ->
                                    if (granted) {
                                        AILog.tag("logPush").i("onRequestPermissionsResult granted true")
                                    } else {
                                        AILog.tag("logPush").i("onRequestPermissionsResult granted false")
                                        showPermissionSettings(Manifest.permission.POST_NOTIFICATIONS)
                                    }
                                }
                            }
                        }
                        // The dialog is shown on the activity at the top of ActivityStackHolder,
                        // which must be a FragmentActivity for this cast.
                        pushPermissionDialog.show(
                            (ActivityStackHolder.instance?.currentActivity() as FragmentActivity).supportFragmentManager,
                            ""
                        )
                    }
                }
            } else {
                AILog.tag("logPush").i("has granted ${Manifest.permission.POST_NOTIFICATIONS}")
            }
        } else {
            AILog.tag("logPush").i("not need request push permission osVersion:${Build.VERSION.SDK_INT}")
        }
        // AppGlobal.isChecking outlives this activity, so AdJustHelper's login event and
        // AppStartSession are sent once even if the activity is created again.
        if (!AppGlobal.isChecking) {
            AppGlobal.isChecking = true
            // 发送启动事件
            AdJustHelper.trackLoginEvent()
            EventTracker.track("AppStartSession")
        }
        // 恢复待查询的生成记录
        val readyQueryList = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            .getString("readyQueryGenerateLogList", "") ?: ""
        // The preference holds comma-separated pending generate query entries, which replace
        // QueryGenerateManager.readyQueryList before startQuery(true) runs. Example: "a,b"
        // restores two entries, and an empty value leaves the list untouched.
        if (!TextUtils.isEmpty(readyQueryList)) {
            QueryGenerateManager.readyQueryList = readyQueryList.split(",").toMutableList()
            AILog.tag("logGenerateQuery")
                .i("init generate query size:${QueryGenerateManager.readyQueryList.size} $readyQueryList")
        } else {
            AILog.tag("logGenerateQuery").i("init generate query size:0 $readyQueryList")
        }
        QueryGenerateManager.startQuery(true)
        // The config callback stores the result for onResume and initFloatingWindow, then decides
        // between the Christmas dialog and the floating view.
        val vm = ChristmasConfigVm()
        vm.getChristmasConfig { config ->
            christmasConfig = config
            checkShowChristmasDialog(config)
        }
        // 按顺序排队弹出：系统公告弹窗、评价弹窗、限时特惠兜底弹窗
        viewModel.announceLiveData.observe(this) {
            // Each announce result appends this launch's popup steps. The system notice is added
            // only when an announcement exists. The evaluate prompt is always added. The
            // last-chance sale dialog is added only when the sale has ended and has not been shown
            // yet.
            if (it != null) {
                popupChain.add("chainSystemDialog")
            }
            popupChain.add("chainEvaDialogFirst")
            val currentTimeSeconds = currentTimeSeconds()

            // With no stored end time, the default lies 1000 seconds ahead, so the sale counts as
            // still running and no last-chance step is queued.
            val saleEndTime = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getLong("subSaleEndTime", currentTimeSeconds + 1000)
            // 限时已到且兜底弹窗未展示过
            if (saleEndTime <= currentTimeSeconds) {
                if (AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getBoolean("subLastChanceDialogShow", true)) {
                    popupChain.add("chainSubLastChance")
                    // 查询当前订阅产品价格
                    val cacheSaleInfoJson = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getString("cacheSaleInfo", "")
                    // The cached sale JSON supplies the product id whose Play price is queried
                    // ahead of the last-chance dialog; unreadable JSON gives null and skips the
                    // query.
                    val saleInfo: SaleInfoBean? = if (!TextUtils.isEmpty(cacheSaleInfoJson)) {
                        try {
                            GsonBuilder().create().fromJson<SaleInfoBean>(cacheSaleInfoJson, object : TypeToken<SaleInfoBean>() {}.type)
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }

                    val productId = saleInfo?.product?.productId
                    if (!TextUtils.isEmpty(productId)) {
                        getHomepageSubVm().queryGpProductList(BuyType.SUB, listOf(productId!!))
                    }
                }
            }
            // Starts the chain with its first step; later steps run when popupDialog is called
            // again.
            popupDialog(null)
        }
        viewModel.getAnnounce()
        viewModel.getSaleInfo()
    }

    // 系统公告弹窗、评价弹窗、特惠弹窗，依次弹出
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupDialog(event: UiHelper?) {
        // Runs one step of popupChain by removing the first entry and showing its popup. Besides
        // direct calls, it receives UiHelper events on the main thread, so posting a UiHelper
        // advances to the next step. An empty chain does nothing.
        if (popupChain.isEmpty()) return
        when (popupChain.removeAt(0)) {
            "chainSystemDialog" -> viewModel.announceLiveData.value?.let {
                AnnounceDialog.newInstance(it, true).show(supportFragmentManager, null)
            }
            "chainEvaDialogFirst" -> {
                var hasShowEvaluateDialog = false
                // The evaluate prompt appears only when AppGlobal.isReady is true,
                // triggerReviewGlobal and appIsShowEvaluateDialog are false, and the config
                // enables showFirstDialog. Saving appIsShowEvaluateDialog afterwards keeps it from
                // appearing again.
                if (AppGlobal.isReady && !AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                        .getBoolean("triggerReviewGlobal", false) && !AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                        .getBoolean("appIsShowEvaluateDialog", false) && AppGlobal.getConfigInfo().showFirstDialog) {
                    hasShowEvaluateDialog = true
                    EvaluateAppDialogFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("showDislike", false)
                            putString("formTag", null)
                        }
                    }.show(supportFragmentManager, null)
                    AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                        .edit().putBoolean("appIsShowEvaluateDialog", true).apply()
                }
                // A skipped evaluate step moves straight to the next entry. Example: with the
                // chain [chainEvaDialogFirst, chainSubLastChance] and the prompt skipped, the
                // last-chance dialog shows at once.
                if (!hasShowEvaluateDialog) {
                    popupDialog(null)
                }
            }
            "chainSubLastChance" -> {
                showChanceDialog()
            }
        }
    }

    /**
     * Replaces any sale dialog and floating icon with the last-chance dialog, built from the
     * cached sale JSON and cached prices. The "lastChanceDialog" tag lets dismissSaleDialogs find
     * it, and the saved false flag keeps the announce observer from queueing it again.
     */
    private fun showChanceDialog() {
        subSaleFragment?.takeIf { it.isAdded }?.dismiss()
        // 销毁悬浮订阅
        removeFloatingSub()
        // 已付费则不显示
        if (AppGlobal.hasPaidProduct()) return

        // Missing price keys come back as empty strings, which pass the null checks below; only
        // absent or unreadable sale JSON stops the dialog.
        val cacheRealPrice = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            .getString("realPrice", "")
        val cachePrice = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            .getString("showPrice", "")

        val saleInfo: SaleInfoBean? = run {
            val cached = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                .getString("cacheSaleInfo", "")
            if (!TextUtils.isEmpty(cached)) {
                try {
                    GsonBuilder().create().fromJson<SaleInfoBean>(cached, object : TypeToken<SaleInfoBean>() {}.type)
                } catch (e: Exception) {
                    null
                }
            } else null
        }
        if (saleInfo != null && cachePrice != null && cacheRealPrice != null) {
            SubSaleFragment.newInstance(saleInfo, cacheRealPrice, cachePrice, true)
                .show(supportFragmentManager, "lastChanceDialog")
            AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                .edit().putBoolean("subLastChanceDialogShow", false).apply()
            lastChanceDialogShown = true
        }
    }

    /**
     * The floating icon is a separate window added through windowManager, so it is removed before
     * the activity goes away, and the countdown is cancelled so its callbacks stop.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        removeFloatingSub()
        super.onDestroy()
    }

    /** Takes the floating sale icon out of the window and stops its sway, so showFloatingSub builds it anew. */
    private fun removeFloatingSub() {
        // removeView throws when the view is not attached to the window manager; the exception is
        // printed and the reference is still cleared.
        floatingSubView?.let {
            ViewUtils.gone(it)
            try {
                windowManager.removeView(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        floatingSubAnimator?.cancel()
        floatingSubView = null
    }

/**
 * Subscriber for any event type on the posting thread. With EventBus event inheritance, it is
 * called for every posted event, and only the types checked here act.
 */
@Subscribe
fun onEvent(event: Any){
    if (event is ActivateEvent) {
        if (event.success) {
            viewModel.queryUserInfo()
        }
    } else if (event is ModeItemBean) {
        Log.d("HomePageTag", "picturePlay: ${event.iconCode}")
        // Play modes are chosen by iconCode. CREATIVITY opens the prompt dialog only when an image
        // URL exists. TEMPLATE opens picture selection, clearing activities above an existing
        // instance. SIMPLE picks a screen by actualEffectPreview, then featureTag. GIR_FRIEND
        // opens the feature screen. Other codes open nothing but are still tracked.
        if (event.iconCode == HowToPlay.CREATIVITY.code) {
            if (event.imgUrl != null){
                MakePicturesDialog.newInstance(event, event.prompt?: "").show(supportFragmentManager, null)
            }
        } else if (event.iconCode == HowToPlay.TEMPLATE.code){
            val intent = Intent(this, PictureSelectActivity::class.java)
            intent.putExtra("data", event)
            intent.putExtra("from", "Mainpage")
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        } else if(event.iconCode == HowToPlay.SIMPLE.code){
            // Example: actualEffectPreview 1 opens SimpleGenerateStyle1Activity whatever
            // featureTag is. Otherwise, featureTag 1 opens GirlFriendGenerateActivity and any
            // other value opens SimpleGenerateActivity.
            if (event.actualEffectPreview == 1) {
                val intent = Intent(this, SimpleGenerateStyle1Activity::class.java)
                intent.putExtra("data", event)
                intent.putExtra("prompt", null as String?)
                intent.putExtra("from", "Mainpage")
                startActivity(intent)
            } else{
                if (event.featureTag == 1){
                    val intent = Intent(this, GirlFriendGenerateActivity::class.java)
                    intent.putExtra("data", event)
                    intent.putExtra("prompt", null as String?)
                    intent.putExtra("from", "Mainpage")
                    intent.putStringArrayListExtra("featureList", null)
                    startActivity(intent)
                } else{
                    val intent = Intent(this, SimpleGenerateActivity::class.java)
                    intent.putExtra("data", event)
                    intent.putExtra("prompt", null as String?)
                    intent.putExtra("from", "Mainpage")
                    startActivity(intent)
                }
            }


        } else if(event.iconCode == HowToPlay.GIR_FRIEND.code) {
            val intent = Intent(this, FeaturePicGenerateActivity::class.java)
            intent.putExtra(Constants.INTENT_KEY_DATA, event)
            intent.putExtra(Constants.INTENT_KEY_FROM, "Mainpage")
            intent.putExtra(Constants.INTENT_KEY_PROMPT, "")
            intent.putStringArrayListExtra("featureList", null)
            intent.putExtra("childStyleCode", null as String?)
            startActivity(intent)

        }
        EventTracker.track(
            "StylesPgStylClk",
            "Category" to event.buriedTag.orEmpty(),
            "Style" to event.name
        )
    } else if (event is SearchBean) {
        GenerateV2Fragment.needFocusInput = true
        binding.navView.selectedItemId = R.id.navigation_explore
    } else if (event is BannerExtBean) {
        CreateArtworkActivity.start(this, Constants.TXTWORK_FROM_INSPIRATION, event.prompt.orEmpty())
    } else if (event is ChrisRefreshEvent) {
    } else if (event is HideBottomNavEvent) {
        binding.navView.visibility = View.GONE
    } else if (event is ShowBottomNavEvent) {
        binding.navView.visibility = View.VISIBLE
    }
}
    /**
     * On each resume, the Christmas check is re-run once when the user chose to ignore it and
     * subShowCount exceeds 1. Then the sale popup is checked, a pending deep link is handled, and
     * the Discord bind status is refreshed.
     */
    override fun onResume() {
        super.onResume()
        christmasConfig?.let { cfg ->
            val ignoreChrisDialog = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getBoolean("ignoreChrisDialog", false)
            AILog.tag("SpUtils").i("getSharedIntPreferences  subShowCount")
            val subShowCount = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getInt("subShowCount", 0)
            // christmasDialogShown is set before the call, which lets checkShowChristmasDialog
            // show the dialog despite ignoreChrisDialog and keeps this branch from running on
            // later resumes.
            if (!christmasDialogShown && ignoreChrisDialog && subShowCount > 1) {
                christmasDialogShown = true
                checkShowChristmasDialog(cfg)
            }
        }
        checkSaleDialog()
        // 链接唤起
        val linkUrl = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getString("linkUrlCache", "")
        if (linkUrl != null) {
            // The cached link is removed synchronously with commit before it is handled, so each
            // link is acted on once; because of the "" default, this removal runs on every resume.
            AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit().remove("linkUrlCache").commit()
            if (!linkUrl.isBlank()) {
                val parse = Uri.parse(linkUrl)
                parse?.path?.let {
                    when {
                        // Paths are matched by substring, "bind" first. A path containing it opens
                        // the Discord bind dialog with the parsed Uri. Otherwise, a path
                        // containing "premium" opens the subscription page for unpaid users, and
                        // any other path is dropped.
                        it.contains("bind") -> {
                            DiscordBindDialog().run {
                                arguments = Bundle().apply {
                                    putParcelable("Uri", parse)
                                }
                                show(supportFragmentManager,"")
                            }
                        }

                        it.contains("premium") -> {
                            if (!AppGlobal.hasPaidProduct()) {
                                ArtSubActivity.INTENT_FACTORY.startFrom(this, Constants.SUB_FROM_LINKS)
                            }
                        }
                    }
                }
            }
        }
        discordVm.queryBindStatus()
    }

    // 回到前台或进入应用时，检查是否需要触发限时特惠弹窗
    private fun checkSaleDialog() {
        // Paid users get every sale UI closed. Otherwise, when the config enables the time-limited
        // popup and none is active, a running sale is resumed from cache, or a new one is
        // requested once enough sale screens have been counted.
        if (AppGlobal.hasPaidProduct()) {
            dismissSaleDialogs()
        } else if (AppGlobal.getConfigInfo().timeLimitProPopupShow == 1 && !isSaleDialogShowing()) {
            val currentTimeSeconds = currentTimeSeconds()
            val saleEndTime = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getLong("subSaleEndTime", 0L)
            // 限时未到：用缓存的限时特惠数据和剩余秒数重新触发
            if (saleEndTime > currentTimeSeconds) {

                val cacheRealPrice = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                    .getString("realPrice", "")
                val cachePrice = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                    .getString("showPrice", "")
                val cachedSaleInfo: SaleInfoBean? = run {
                    val cached = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                        .getString("cacheSaleInfo", "")
                    if (!TextUtils.isEmpty(cached)) {
                        try {
                            GsonBuilder().create().fromJson<SaleInfoBean>(cached, object : TypeToken<SaleInfoBean>() {}.type)
                        } catch (e: Exception) {
                            null
                        }
                    } else null
                }
                if (cachedSaleInfo != null && cachePrice != null && cacheRealPrice != null) {
                    // The remaining time replaces limitSeconds. Example: an end of 1,000,600 and a
                    // now of 1,000,000 give 600 seconds. Posting the cached info re-runs the
                    // saleInfoLiveData observer, which queries the price again.
                    cachedSaleInfo.limitSeconds = (saleEndTime - currentTimeSeconds).toInt()
                    viewModel.saleInfoLiveData.value = cachedSaleInfo
                    return
                }
            }
            // Reached when no sale is running or the cache is incomplete.
            if (AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getBoolean("subSaleDialogShow", true)) {
                AILog.tag("SpUtils").i("getSharedIntPreferences  subShowCount")
                val count = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getInt("subShowCount", 0)
                // Example: with timeLimitProPopupTimes 2, a subShowCount of 3 gives 2 >= 2 and a
                // fresh sale info request, while a count of 2 does not.
                if (count - 1 >= timeLimitProPopupTimes) {
                    viewModel.refreshSaleInfo()
                }
            }
        }
    }

    /**
     * Tab jumps requested over EventBus click the matching navigation item view, so the selection
     * goes through the same path as a tap. Indices 0, 1, 3 and 4 are handled; any other index,
     * including 2, does nothing.
     */
    @Subscribe
    fun onSwitchFragment(jumpMainFragment: JumpMainFragment) {
        when (jumpMainFragment.index) {
            0 -> {
                binding.navView.findViewById<View>(R.id.navigation_generate)?.callOnClick()
            }

            exploreTabIndex -> {
                binding.navView.findViewById<View>(R.id.navigation_explore)?.callOnClick()
            }

            galleryTabIndex -> {
                binding.navView.findViewById<View>(R.id.navigation_Gallery)?.callOnClick()
            }

            moreTabIndex -> {
                binding.navView.findViewById<View>(R.id.navigation_More)?.callOnClick()
            }
        }
    }

    /**
     * 限时特惠弹窗或悬浮订阅正在展示，或本次已触发过限时特惠弹窗
     */
    private fun isSaleDialogShowing(): Boolean {
        // salePopupShown never returns to false in this activity, so once the first popup is
        // triggered this stays true.
        return subSaleFragment?.dialog?.isShowing == true
                || (floatingSubView?.isShown == true) || salePopupShown
    }

    /**
     * 关闭促销/限时弹窗及悬浮窗，用于已付费时的清理
     */
    private fun dismissSaleDialogs() {
        // Closes whichever exist of the sale dialog, the floating icon and the last-chance dialog
        // found by its tag.
        subSaleFragment?.dismiss()
        removeFloatingSub()
        (supportFragmentManager.findFragmentByTag("lastChanceDialog") as? DialogFragment)?.dismiss()
    }

    /**
     * Chooses between the unlock dialog and the floating view. Nothing shows after endTime, which
     * is compared with the clock in milliseconds. Showings are counted per calendar day: the
     * stored count applies only when the stored day is today. Example: showTimes 2, a stored day
     * of today and a count of 2 give no dialog, so the floating view appears instead. Any
     * exception ends the check with neither shown.
     */
    private fun checkShowChristmasDialog(config: ChristmasConfigBean) {
        try {
            val recentShowDay = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getString("recent_show_christmas_dialog_data", "") ?: ""
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            val endTimeLong = config.endTime.toLong()
            val isExpired = System.currentTimeMillis() > endTimeLong
            val maxShowTimes = config.showTimes
            Log.d(
                tag,
                "checkIfShowChristmasDialog recentShowDay=$recentShowDay, today=$today,endTime=$endTimeLong,isExpired=$isExpired,maxShowTimes=$maxShowTimes"
            )
            if (isExpired) return
            val showCount = if (!TextUtils.isEmpty(recentShowDay) && recentShowDay == today) {
                AILog.tag("SpUtils").i("getSharedIntPreferences  showChristmasDialogCount")
                AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getInt("showChristmasDialogCount", 0)
            } else {
                0
            }
            Log.d(tag, "checkIfShowChristmasDialog todayShowCount=$showCount")
            var showSuccess = false
            if (showCount < maxShowTimes) {
                val ignoreChrisDialog = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getBoolean("ignoreChrisDialog", false)
                // ignoreChrisDialog suppresses the dialog unless onResume has already set
                // christmasDialogShown; a shown dialog raises the count and stores today.
                if (!ignoreChrisDialog || christmasDialogShown) {
                    showSuccess = true
                    showChristmasDialog(config)
                    val updated = showCount + 1
                    AILog.tag("SpUtils").i("setSharedIntPreferences  showChristmasDialogCount  $updated")
                    AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit().putInt("showChristmasDialogCount", updated).apply()
                    AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit().putString("recent_show_christmas_dialog_data", today).apply()
                }
            }
            if (!showSuccess) {
                initFloatingWindow()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Entering tab 0 posts HomepageVisibleEvent, leaving tab 0 posts HomepageHiddenEvent, and
     * moves between other tabs post nothing. Example: 2 to 0 posts visible, 0 to 3 posts hidden,
     * and 2 to 3 posts nothing.
     */
    fun onTabChanged(oldIndex: Int, newIndex: Int) {
        if (oldIndex == newIndex) return
        Log.d(tag, "currentIndex:$newIndex oldIndex:$oldIndex")
        if (newIndex == 0) {
            // 进入首页
            EventBus.getDefault().post(HomepageVisibleEvent(true))
        } else if (oldIndex == 0) {
            // 离开首页
            EventBus.getDefault().post(HomepageHiddenEvent())
        }
    }

    /**
     * 获取当前时间的秒数
     */
    fun currentTimeSeconds(): Long {
        // Whole seconds since the epoch, truncated; compared with the second-based subSaleEndTime.
        return System.currentTimeMillis() / 1000
    }

    private fun removeFloatingPromote() {
        // The promotion view is removed only when it is a child of the container.
        if (promoteFloatView != null && binding.container.indexOfChild(promoteFloatView!!) != -1) {
            binding.container.removeView(promoteFloatView)
            promoteFloatView = null
        }
    }

    /**
     * Replaces any earlier promotion view with a new one pinned to the container's bottom end.
     * Clicking it opens the Christmas intro and jumps to the gallery tab; closing it removes it.
     * An absent config gives an empty image URL.
     */
    private fun initFloatingWindow() {
        removeFloatingPromote()
        val suspendShowUrl = christmasConfig?.suspendShowUrl ?: ""
        promoteFloatView = ChristmasFloatView(
            context = this,
            imageUrl = suspendShowUrl,
            onClick = {
                ChristmasIntroActivity.launch(this, christmasConfig)
                EventTracker.track("PromoteFloatPgUsrClk")
                EventBus.getDefault().post(JumpMainFragment(galleryTabIndex))
            },
            onClose = { removeFloatingPromote()
                EventTracker.track("PromoteFloatPgClose")
            }
        )

        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Converts dp to px: at density 3, 12dp gives 36.5, truncated to 36, and 66dp gives
            // 198.5, truncated to 198.
            val marginEndPx = (AppGlobal.application.resources.displayMetrics.density * 12f + 0.5f).toInt()
            val marginBottomPx = (AppGlobal.application.resources.displayMetrics.density * 66f + 0.5f).toInt()
            setMargins(0, 0, marginEndPx, marginBottomPx)
            // 通过约束将其贴到右下角
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        binding.container.addView(promoteFloatView, layoutParams)
        EventTracker.track("PromoteFloatPgShw")
    }

    /**
     * Shows the unlock dialog in place of the floating view. Closing the dialog brings the
     * floating view back, and clicking it follows the same route as the floating view's click.
     */
    private fun showChristmasDialog(config: ChristmasConfigBean) {
        Log.d(tag, "showChristmasDialog")
        removeFloatingPromote()
        ChrisUnlockFragment(
            config,
            onDialogClick = {
                EventTracker.track("PromotePgUsrClk")
                ChristmasIntroActivity.launch(this, config)
                EventBus.getDefault().post(JumpMainFragment(galleryTabIndex))
            },
            onDialogClose = {
                EventTracker.track("PromotePgClose")
                initFloatingWindow()
            }
        ).show(supportFragmentManager,"")
        EventTracker.track("PromotePgShw")
    }
    companion object {
        /**
         * Read once when the companion object is first initialized, so later config updates in the
         * same process do not change it.
         */
        private val timeLimitProPopupTimes: Int = AppGlobal.getConfigInfo().timeLimitProPopupTimes
        fun start(activity: Activity) {
            Intent(activity, MainActivity::class.java).also {
                activity.startActivity(it)
            }
        }
    }
    /**
     * Built on first use, in onResume.
     */
    private val discordVm by lazy {
        ViewModelProvider((this)).get(DiscordVm::class.java)
    }
    /**
     * Created lazily once per activity. Its loading signals open and close the loading dialog, and
     * subFrom marks purchases from it as coming from the limited offer.
     */
    private val subVm by lazy {
        ViewModelProvider(this).get(HomepageSubViewModel::class.java).apply {
            subFrom = Constants.SUB_FROM_LIMITED_OFFER
            showLoading.observe(this@MainActivity) { showLoadingDialog() }
            dismissLoading.observe(this@MainActivity) { dismissLoadingDialog() }
        }
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d(tag, "onNewIntent")
    }
    var countDownTimer: CountDownTimer? = null
    // 为 true 时不再展示限时特惠悬浮订阅
    private var floatingSubSuppressed = false
    // 限时特惠悬浮订阅视图引用
    var floatingSubView: View? = null
    // 悬浮订阅图标的摇摆动画
    private var floatingSubAnimator: ObjectAnimator? = null

    /**
     * Super writes into a throwaway Bundle, so outState stays empty and a recreated activity
     * restores no fragments or view state; showFragment then creates the tab fragments afresh.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // 不保存状态，传入空 Bundle
        val newBundle = Bundle()
        super.onSaveInstanceState(newBundle)
        Log.i(tag, "onSaveInstanceState threadName:${Thread.currentThread().name}")
    }

    /**
     * Back on any tab other than 0 returns to the generate item instead of closing, and from the
     * explore tab a GenerateFeatureStub is posted first. Only on tab 0 does the default back
     * handling run.
     */
    override fun onBackPressed() {
        if (currentTabIndex != 0) {
            if (currentTabIndex == exploreTabIndex) {
                EventBus.getDefault().post(GenerateFeatureStub())
            }
            binding.navView.selectedItemId = R.id.navigation_generate
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Set before super.onCreate so the base class sees it during its own onCreate.
        eventBusEnabled = true
        super.onCreate(bundle)
        Log.d(tag, "onCreate")
        VideoAdManager.preloadVideoAd(this)
    }

    /**
     * On each AdEvent, a new video ad preload starts and adLoaded is reset to false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun downloadAd(adEvent: AdEvent) {
        VideoAdManager.preloadVideoAd(this)
        VideoAdManager.adLoaded.value = false
    }
    /**
     * Queue of popup step names, built by the announce observer and consumed from the front by
     * popupDialog.
     */
    private val popupChain = mutableListOf<String>()
    /**
     * 展示限时特惠悬浮订阅
     */
    fun showFloatingSub() {
        // Creates the floating sale icon once as its own window, or shows the existing one again.
        // The icon can be dragged and snaps to a side, and taps go to SwitchClickListener. Images
        // and the sway start only if sale info is already loaded. Every call is tracked.
        if (floatingSubView == null) {
            val inflater = LayoutInflater.from(this)
            val view = inflater.inflate(R.layout.float_sub, null)
            // 设置窗口参数
            val params = WindowManager.LayoutParams().apply {
                width = ViewUtils.dp2px(64)
                height = ViewUtils.dp2px(90)
                // The window is not focusable and not touch-modal: it never takes key focus, and
                // touches outside its 64x90dp bounds reach the activity underneath.
                flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) or
                        (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                format = PixelFormat.TRANSLUCENT
                // With START gravity, layoutParams.x is the offset from the left edge, which
                // DragTouchListener changes and snapToEdge targets.
                gravity = Gravity.START
            }
            view.setOnTouchListener(DragTouchListener(params, windowManager))
            view.setOnClickListener(SwitchClickListener(this, 0))
            windowManager.addView(view, params)
            floatingSubView = view
            // 根据限时特惠配置加载图标并播放摇摆动画
            viewModel.saleInfoLiveData.value?.let { saleInfo ->
                val ivBig = view.findViewById<ImageView>(R.id.iv_big)
                val ivSmall = view.findViewById<ImageView>(R.id.iv_small)
                Glide.with(this).load(saleInfo.bubbleMedia).into(ivBig)
                Glide.with(this).load(saleInfo.bubbleDiscountMedia).into(ivSmall)
                // The icon swings to -15 and +15 degrees and back to 0 every 1.6 s, repeating
                // until removeFloatingSub cancels the animation.
                val rotate = ObjectAnimator.ofFloat(ivBig, "rotation", 0f, -15f, 0f, 15f, 0f).apply {
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                    duration = 1600L
                }
                rotate.start()
                floatingSubAnimator = rotate
            }
        } else {
            // An existing icon is made visible again without being rebuilt.
            val refreshView = floatingSubView ?: return
            ViewUtils.show(refreshView)
        }
        EventTracker.track("LimitedIconShw")
    }

    /**
     * 支持拖动和松手后贴边的悬浮 View Touch Listener
     */
    inner class DragTouchListener(
        val layoutParams: WindowManager.LayoutParams,
        val windowManager: WindowManager
    ) : View.OnTouchListener {
        /**
         * Drags the window by raw screen coordinates. DOWN stores the start point and returns
         * false, so the view's own handling can still detect a click. MOVE shifts the window only
         * after the pointer strays more than touchSlop from the last applied point. UP snaps the
         * window to the nearer edge.
         */
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.rawX.toInt()
                    lastY = event.rawY.toInt()
                    downX = lastX
                    downY = lastY
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX.toInt() - lastX
                    val dy = event.rawY.toInt() - lastY
                    // lastX and lastY move only with applied steps, so small moves add up.
                    // Example: with touchSlop 9 px, a 5 px move is held back, and a later event 10
                    // px from the last applied point moves the window by 10.
                    if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                        lastX += dx
                        lastY += dy
                        layoutParams.x += dx
                        layoutParams.y += dy
                        windowManager.updateViewLayout(v, layoutParams)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val dx = event.rawX.toInt() - downX
                    val dy = event.rawY.toInt() - downY
                    // 拖动距离较大时视为拖动，消费事件不触发点击
                    val moved = abs(dx) > touchSlop || abs(dy) > touchSlop
                    // The snap runs on every release, whether or not the window was dragged.
                    snapToEdge()
                    // UP is consumed when the whole gesture exceeded touchSlop; returning true
                    // keeps the view from seeing it, so a drag is not also a click.
                    return moved
                }
                MotionEvent.ACTION_CANCEL -> {
                    snapToEdge()
                }
            }
            return false
        }

        private var lastX = 0
        private var lastY = 0
        private var downX = 0
        private var downY = 0
        /**
         * 3dp threshold that separates a tap from a drag.
         */
        private val touchSlop: Int = ViewUtils.dp2px(3)

        /**
         * Screen width in pixels, measured once when the listener is built.
         */
        private val screenWidth: Int = AppGlobal.application.getSystemService(Context.WINDOW_SERVICE)
            .let { it as WindowManager }.let {
                DisplayMetrics().also { metrics -> it.defaultDisplay.getMetrics(metrics) }.widthPixels
            }

        /**
         * Animates layoutParams.x over 200 ms to the nearer side, found by comparing the left edge
         * with half the screen width. Example: with a width of 1080, x 500 goes to 0, and x 600
         * goes to 1080 minus the view's measured width. Nothing happens once the icon has been
         * removed.
         */
        fun snapToEdge() {
            val view = floatingSubView ?: return
            val targetX = if (layoutParams.x < screenWidth / 2) 0 else screenWidth - view.measuredWidth
            val animator = ValueAnimator.ofInt(layoutParams.x, targetX).apply {
                duration = 200L
                addUpdateListener(WindowOffsetAnimatorListener(this@DragTouchListener, view))
            }
            animator.start()
        }
    }


    /**
     * 处理展示限时特惠悬浮订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowFloatingSubEvent) {
        // The suppressed flag or a paid product blocks the icon; otherwise it is built or
        // revealed.
        if (floatingSubSuppressed) return
        if (AppGlobal.hasPaidProduct()) return
        showFloatingSub()
    }
    /**
     * 订阅限时特惠产品
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubscribeProductEvent) {
        // The live sale product is preferred, and the cached sale JSON is the fallback; with
        // neither, no purchase starts.
        val saleInfo = viewModel.saleInfoLiveData.value
        val product = saleInfo?.product ?: run {
            val cached = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getString("cacheSaleInfo", "")
            val cacheSaleInfo: SaleInfoBean? = if (!TextUtils.isEmpty(cached)) {
                try {
                    GsonBuilder().create().fromJson<SaleInfoBean>(cached, object : TypeToken<SaleInfoBean>() {}.type)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            cacheSaleInfo?.product
        }
        if (product == null) return
        getHomepageSubVm().subscribeProduct(product)
    }

    /**
     * 订阅成功后清理限时特惠相关弹窗和悬浮订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubSuccessEvent) {
        // A completed subscription closes every sale dialog and the floating icon.
        dismissSaleDialogs()
    }

}
