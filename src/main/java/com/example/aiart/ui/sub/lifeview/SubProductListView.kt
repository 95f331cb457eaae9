/*
 * Holds the subscription product cards shown in a RecyclerView and decides which product is
 * selected by default. updateProductList filters the raw beans by store availability, trial
 * support, lifetime visibility and position tag, then sorts them by expiration and builds the
 * adapter. It then calls refreshProductList, which fills displayList and reports the chosen
 * product through the ProductSelectionCallback. Call init first, since updateProductList
 * dereferences recyclerView with !!. As a lifecycle observer it also runs a countdown whose
 * remaining time and stop moment are kept in the ai_art_sp preferences, so the timer resumes
 * across stop and start.
 */
package com.example.aiart.ui.sub.lifeview

import android.content.Context
import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import baseadapter.ItemAdapter
import app.sub.adapter.ProductClickListener
import subadapter.ProductSelectionCallback
import app.sub.adapter.WeekProductDelegate
import app.sub.adapter.YearProductDelegate
import com.ai.lib.billing.SubHelper
import com.ai.lib.model.SubGoodsUiStyle
import com.ai.lib.model.SubscriptionProductBean
import com.ai.lib.utils.AppGlobal

// 产品卡片列表视图
class SubProductListView : DefaultLifecycleObserver {
    /**
     * Receives selection and trial-visibility notifications; while it is null, selectDefault
     * returns false and no selection is reported.
     */
    var callback: ProductSelectionCallback? = null

    var countDownTimer: CountDownTimer? = null
    /**
     * seconds, minutes and hours are written by CountdownTimer on every tick, and the adapter is
     * redrawn after each write.
     */
    var seconds: Long = 0
    var minutes: Long = 0
    var hours: Long = 0

    //是否有Life Time产品
    var hasLifeTime: Boolean = false

    var recyclerView: RecyclerView? = null
    var adapter: ItemAdapter<SubscriptionProductBean>? = null
    /**
     * displayList is what the adapter shows; the trial path of refreshProductList clears it in
     * place, but the non-trial path replaces the reference, which is why adapter.dataList is
     * reassigned afterward.
     */
    var displayList: MutableList<SubscriptionProductBean> = ArrayList<SubscriptionProductBean>()
    /**
     * Beans that passed updateProductList's filters, sorted by expiration; every refresh rebuilds
     * displayList from this list.
     */
    var filteredProducts = mutableListOf<SubscriptionProductBean>()
    val logTag = "logSubListView"

    /**
     * Tag that a bean's extJson.position must contain for the bean to pass updateProductList's
     * filter.
     */
    var position = ""
    /**
     * Holds a DefaultSelProType value, or empty once refreshProductList finds nothing to select;
     * it steers which product a refresh selects.
     */
    var defaultProType = "yearly"

    /**
     * A null recyclerView is accepted here, but updateProductList would then fail on its !!
     * access.
     */
    fun init(recyclerView: RecyclerView?, callback: ProductSelectionCallback) {
        this.recyclerView = recyclerView
        this.callback = callback
        recyclerView?.layoutManager = LinearLayoutManager(recyclerView?.context)
    }

    /** Whether a free-trial (introductory) product is among the listed ones. */
    val isHasIntroduceProduct: Boolean
        get() = filteredProducts.any { it.freeTrial == 1 }

    /** With free trials shown, selects the product with the highest store price. */
    fun setAutoSwitchMaxPriceProduct() {
        // Rebuilds the list with trials allowed, overriding whatever that refresh selected, then
        // picks the bean with the highest store price in micros; beans the store doesn't know
        // count as 0. Example: 4990000 and 29990000 micros select the second.
        refreshProductList(true)
        val product = displayList.maxByOrNull { SubHelper.getSparkProduct(it.productId)?.priceAmountMicros ?: 0L } ?: return
        selectDefault(product, typeOf(product))
        adapter?.notifyDataSetChanged()
    }

    /** Selects the first free-trial product. */
    fun setAutoSwitchIntroduceProduct() {
        // Does not refresh first, so it only finds a trial if the last refresh ran with trials
        // supported; the non-trial path drops every freeTrial 1 bean.
        val product = displayList.firstOrNull { it.freeTrial == 1 } ?: return
        selectDefault(product, typeOf(product))
        adapter?.notifyDataSetChanged()
    }

    /**
     * Lifetime wins over weekly; any other period is reported as yearly.
     */
    private fun typeOf(product: SubscriptionProductBean): String = when {
        product.isLifeTime -> DefaultSelProType.LifeTime.value
        product.isWeek -> DefaultSelProType.Weekly.value
        else -> DefaultSelProType.Yearly.value
    }

    /**
     * 通用查找产品函数
     * @param dataList 产品集合
     */
    fun findLifeTimeProduct(dataList: List<SubscriptionProductBean?>): SubscriptionProductBean? {
        // Null entries are skipped and the first match in list order is returned.
        return dataList.find { it != null && it.isLifeTime }
    }

    /**
     * A yearly product has exactly 365 with unit DAY; a negative freeTrial accepts either trial
     * state, while 0 or 1 demands that flag.
     */
    fun findYearlyProduct(dataList: List<SubscriptionProductBean?>, freeTrial: Int = -1): SubscriptionProductBean? {
        return dataList.find {
            it != null &&
                    it.expiration == 365 &&
                    it.expirationUnit == "DAY" &&
                    //默认是-1，即返回任何一个周期为1年的产品
                    (freeTrial < 0 || it.freeTrial == freeTrial)  // -1 表示任意试用状态
        }
    }

    /**
     * Same rules as findYearlyProduct, with a 7-day period.
     */
    fun findWeeklyProduct(dataList: List<SubscriptionProductBean?>, freeTrial: Int = -1): SubscriptionProductBean? {
        return dataList.find {
            it != null &&
                    it.expiration == 7 &&
                    it.expirationUnit == "DAY" &&
                    (freeTrial < 0 || it.freeTrial == freeTrial)
        }
    }

    // 检查默认产品类型是否匹配
    private fun matchesDefaultType(bean: SubscriptionProductBean, defaultType: String): Boolean {
        // Checks expiration alone, without the unit; an unknown type matches nothing.
        return when (defaultType) {
            DefaultSelProType.Weekly.value -> bean.expiration == 7
            DefaultSelProType.Yearly.value -> bean.expiration == 365
            DefaultSelProType.LifeTime.value -> bean.isLifeTime
            else -> false
        }
    }

    // 选择默认产品并触发回调，成功时返回 true
    private fun selectDefault(product: SubscriptionProductBean?, type: String): Boolean {
        // defaultProType changes even when callback is null, so the type is remembered though
        // nothing is reported and false is returned.
        if (product == null) return false
        defaultProType = type
        val cb = callback ?: return false
        cb.onProductSelected(product, false)
        return true
    }

    /**
     * 刷新产品列表显示（使用 RecyclerView）
     * 支持试用期过滤、阶梯降级选择等功能
     */
    fun refreshProductList(supportFreeTrial: Boolean) {
        // 清空展示列表
        displayList.clear()

        // 1. 根据试用期支持情况过滤产品
        if (supportFreeTrial) {
            // 收集所有试用期产品
            val trialList = filteredProducts.filter { it.freeTrial == 1 }

            // 遍历所有产品：保留试用期产品（freeTrial==1），或保留无对应试用期产品的正常价格产品
            filteredProducts.forEach { item ->
                if (item.freeTrial == 1) {
                    // 试用期产品直接加入列表
                    displayList.add(item)
                } else {
                    // 筛选出与当前周期（expiration）对应的所有试用期产品
                    val list = trialList.filter { it.expiration == item.expiration }
                    // 如果该周期没有试用期版本，则将正常价格产品加入列表
                    if (list.isEmpty())
                        // Example: filtered [weekly trial, weekly regular, yearly regular] gives
                        // display [weekly trial, yearly regular], the regular weekly being hidden
                        // by its trial twin.
                        displayList.add(item)
                }
            }

            // 2. 试用期全部选择默认产品，处理阶梯降级
            // 获取有试用期的产品
            val findTrials = filteredProducts.filter { it.freeTrial == 1 }

            /**
             * 阶梯降级逻辑：如果默认产品没有对应周期的试用产品，
             * 则取第一个试用产品，按其周期（周、年、终身）选为默认选项
             */
            // 查找默认产品
            val defaultProduct = displayList.find { matchesDefaultType(it, defaultProType) }
            // Applies only when the displayed product of the default type is a non-trial one; if
            // none matches, defaultProduct is null and this is skipped. The first trial in
            // expiration order then sets the type and is reported at once.
            if (defaultProduct?.freeTrial == 0 && findTrials.isNotEmpty()) {
                val firstTrial = findTrials.first()
                when {
                    // A trial with neither a 7 nor a 365 period and no lifetime flag selects
                    // nothing here.
                    firstTrial.expiration == 7 -> selectDefault(firstTrial, DefaultSelProType.Weekly.value)
                    firstTrial.expiration == 365 -> selectDefault(firstTrial, DefaultSelProType.Yearly.value)
                    firstTrial.isLifeTime -> selectDefault(firstTrial, DefaultSelProType.LifeTime.value)
                }
            }
        } else {
            // 不支持试用期：只保留非试用期产品
            displayList = filteredProducts.filter { it.freeTrial == 0 }.toMutableList()
        }

        // hasLifeTime reflects displayed beans only, while trial visibility uses all filtered
        // beans, so trial views can show even after the non-trial path dropped every trial.
        hasLifeTime = displayList.any { it.isLifeTime }
        callback?.setTrialInfoVisible(filteredProducts.any { it.freeTrial == 1 })

        // Needed because the non-trial branch assigns a new list object to displayList.
        adapter?.dataList = displayList

        // Selects by defaultProType again, so onProductSelected can run twice in one refresh when
        // the trial fallback above already reported a product.
        val call = when (defaultProType) {
            DefaultSelProType.Weekly.value -> findWeeklyProduct(displayList)
            DefaultSelProType.Yearly.value -> findYearlyProduct(displayList)
            DefaultSelProType.LifeTime.value -> findLifeTimeProduct(displayList)
            else -> null
        }

        // If the default type has no product, lifetime, then yearly, then weekly is tried; a
        // default of weekly with only yearly and lifetime shown selects lifetime. Without a
        // callback every step returns false, so defaultProType ends empty.
        if (call != null && callback != null) {
            callback?.onProductSelected(call, false)
        } else if (!selectDefault(findLifeTimeProduct(displayList), DefaultSelProType.LifeTime.value)
            && !selectDefault(findYearlyProduct(displayList), DefaultSelProType.Yearly.value)
            && !selectDefault(findWeeklyProduct(displayList), DefaultSelProType.Weekly.value)
        ) {
            // With an empty type, later refreshes match nothing in the when above and go straight
            // to this fallback chain.
            defaultProType = ""
        }


        // 通知适配器刷新（使用 adapter）
        adapter?.notifyDataSetChanged()
    }


    /**
     * 更新产品列表，配置并绑定至 RecyclerView
     *
     * 功能流程：
     * 1. 记录默认选中的产品类型
     * 2. 过滤产品：仅保留支持的产品 ID，按试用标志和终身产品选项进行条件过滤
     * 3. 对过滤后的产品按过期天数排序
     * 4. 根据过滤结果初始化 RecyclerView 适配器和代理
     * 5. 调用 refreshProductList 进行页面数据刷新
     *
     */
    fun updateProductList(
        dataList: List<SubscriptionProductBean?>?,
        defaultSelProType: String,
        isSupportFreeTrial: Boolean,
        IsShowGoldProduct: Boolean,
    ) {
        Log.d(
            logTag,
            "updateProductList size:" + dataList?.size + "  defaultSelProType:" + defaultSelProType + ", isSupportFreeTrial:" + isSupportFreeTrial
        )
        // dataList is dereferenced with !! below, so a null list throws after this type is stored.
        this.defaultProType = defaultSelProType

        // 遍历所有产品，保留支持的产品 ID
        filteredProducts.clear()

        // 遍历数据，筛选并加入支持列表
        for (bean in dataList!!) {
            if (bean == null) {
                continue
            }

            // 产品不存在，跳过
            SubHelper.getSparkProduct(bean.productId) ?: continue

            // 过滤条件1：系统不支持试用，但产品有试用标志
            if (bean.freeTrial == 1 && !isSupportFreeTrial) {
                // 系统不支持试用，跳过该试用版本产品
                continue
            }

            // 过滤条件2：不显示 Gold 产品时跳过终身产品
            if (!IsShowGoldProduct && bean.isLifeTime) {
                continue
            }

            // 过滤条件3：只保留包含 position 标记的产品
            val extPositions = bean.extJson?.position
            // A bean with no extJson or no positions fails, since only an explicit true passes.
            if (extPositions?.contains(position) != true) {
                continue
            }

            // 通过所有过滤，加入支持列表
            filteredProducts.add(bean)
        }

        // 步骤3：按过期天数升序排列（对于某一周期，按周期从短到长排）

        if (filteredProducts.size > 1) filteredProducts.sortWith(ProductExpiryComparator())

        // 步骤4：初始化适配器和列表视图

        updateUiStyle()

        // A new adapter replaces any previous one on every call and wraps the current displayList;
        // the closing refresh runs with trials off, so only non-trial beans show until a caller
        // refreshes with true.
        adapter = ItemAdapter<SubscriptionProductBean>(recyclerView!!.context, displayList)
        adapter!!.addDelegate(SubItemType.Weekly.value, WeekProductDelegate(this))
        adapter!!.addDelegate(SubItemType.Yearly.value, YearProductDelegate(this))
        adapter!!.onItemClickListener = ProductClickListener(this)

        recyclerView!!.setAdapter(adapter)

        // 步骤5：刷新页面显示（包括试用标志、视图可见性等）
        refreshProductList(false)
    }

    var uiStyle: SubGoodsUiStyle = SubGoodsUiStyle.UI_STYLE_DEFAULT

    //请求的UI风格
    var requestedUiStyle: SubGoodsUiStyle = SubGoodsUiStyle.UI_STYLE_DEFAULT

    /** Takes the page's requested style and redraws the list in it. */
    fun updateUiStyle(style: SubGoodsUiStyle) {
        requestedUiStyle = style
        updateUiStyle()
        adapter?.notifyDataSetChanged()
    }

    /**
     * 根据请求的UI风格和当前产品数据，更新view内部的UI风格
     */
    fun updateUiStyle() {
        // Gold is granted only when filteredProducts holds a lifetime bean, so hiding gold
        // products in updateProductList forces the default style.
        uiStyle = when (requestedUiStyle) {
            SubGoodsUiStyle.UI_STYLE_DEFAULT -> SubGoodsUiStyle.UI_STYLE_DEFAULT
            SubGoodsUiStyle.UI_STYLE_GOLD -> if (filteredProducts.any { it.isLifeTime }) {
                SubGoodsUiStyle.UI_STYLE_GOLD
            } else {
                // 如果请求Gold风格但数据中没有Life Time产品，降级为默认风格
                SubGoodsUiStyle.UI_STYLE_DEFAULT
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        //重新开启计时
        val stopTime = AppGlobal.application
            .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            .getLong("stopTimeMillis", 0L)

        val now = System.currentTimeMillis()

        // With no saved stop moment the stored 0 makes this difference huge, so the default
        // countdown is used.
        val timeDif = now - stopTime

        val leftTime =
            AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                .getLong("millisUntilFinished", 0L)

        // Resumes the remaining time minus the time away, otherwise restarts at
        // defaultCountdownMillis. Example: 600000 left and 120000 away gives 480000; 100000 left
        // and 120000 away restarts at 4200000.
        val trueTime = if (leftTime > timeDif) {
            leftTime - timeDif
        } else {
            defaultCountdownMillis
        }

        countDownTimer = CountdownTimer(trueTime, this@SubProductListView)
        countDownTimer?.start()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Cancelling first leaves the last written millisUntilFinished as the value onStart
        // subtracts the time away from.
        countDownTimer?.cancel()
        countDownTimer = null
        val stopTime = System.currentTimeMillis()
        AppGlobal.application
            .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit()
            .putLong("stopTimeMillis", stopTime).apply()
    }


    class CountdownTimer(
        millisInFuture: Long,
        private val listView: SubProductListView
    ) :
        CountDownTimer(millisInFuture, 1000) {
        /**
         * Each tick persists the remaining time so onStart can resume from it.
         */
        override fun onTick(millisUntilFinished: Long) {
            AppGlobal.application
                .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit()
                .putLong("millisUntilFinished", millisUntilFinished).apply()

            // Example: 3725000 ms gives hours 1, minutes 2, seconds 5; hours isn't wrapped, so it
            // can exceed 23.
            listView.seconds = (millisUntilFinished / 1000) % 60
            listView.minutes = (millisUntilFinished / (1000 * 60)) % 60
            listView.hours = (millisUntilFinished / (1000 * 60 * 60))

            //gold 更新时间
            listView.adapter?.notifyDataSetChanged()
        }

        /**
         * Nothing is reset, so the stored leftover stays at its last tick value and a later
         * onStart usually restarts at the default.
         */
        override fun onFinish() {
        }
    }

    val defaultCountdownMillis: Long = 4200000L

    // 按 expiration 升序比较商品（处理可能的空值）
    internal class ProductExpiryComparator : Comparator<SubscriptionProductBean> {
        override fun compare(o1: SubscriptionProductBean, o2: SubscriptionProductBean): Int {
            // compareValues puts nulls first; sortWith keeps equal periods in their input order.
            return compareValues(o1.expiration, o2.expiration)
        }
    }
}
