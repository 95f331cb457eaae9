/*
 * Hosts the subscription guide. The layout holds the fragment container navFragmentWeight, whose
 * nav controller the SubGuide pages use to move forward. At the same time the activity asks its
 * SubViewModel for the product list. Once productListLoaded turns true, it queries IN_APP products
 * for the guide position and SUB products for the lowercase ids. initData prepares the window and
 * names the view model's page and position, and back presses are ignored.
 */
package com.example.aiart.ui.sub.activity

import ai.spark.net.buy.define.BuyType
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.c_2
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.s_2
import com.ai.lib.base.BaseActivity
import com.ai.lib.model.Constants
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.ui.sub.vm.SubViewModel
import com.example.loglib.AILog
import androidx.viewbinding.ViewBindings

/**
 *订阅引导页
 * */
class SubGuideActivity : BaseActivity<SubViewModel>() {

    override fun initParams(savedInstanceState: Bundle?) {
        val view = layoutInflater.inflate(Layout.activity_sub_guide, null, false)
        val navFragmentWeight = ViewIds.navFragmentWeight
        // The container is only checked for, not kept. If it is missing, setup fails at once with
        // its resource name in the message.
        if ((ViewBindings.findChildViewById(view, navFragmentWeight) as FragmentContainerView?) == null) {
            val resourceName = view.resources.getResourceName(navFragmentWeight)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root of activity_sub_guide must be a FrameLayout, or this cast throws
        // ClassCastException.
        setContentView(view as FrameLayout)
    }

    override fun createObserver() {
        mViewModel?.requestSubscriptionProductList(false)

        // Only a true value triggers the queries and false is ignored. Every later true repeats
        // both queries.
        mViewModel.productListLoaded.observe(this) { b ->
            if (b) {//gp订阅页面产品查询成功
                AILog.tag(tag).i("mGetProductSuccess")
                initProductList()
                val convertProductIds: List<String>? = mViewModel?.getProductIdsByPosition(Constants.SUB_FROM_GUIDE)
                // The in-app query runs when the guide position yields a non-empty id list or no
                // list at all. An empty list skips only this query; the SUB query below runs
                // either way.
                if (convertProductIds == null || !convertProductIds.isEmpty()) {
                    mViewModel?.queryGpProductList(
                        BuyType.IN_APP,
                        convertProductIds
                    )
                }
                mViewModel?.queryGpProductList(
                    BuyType.SUB,
                    mViewModel?.getLowerCaseProductIds()
                )
            }
        }
    }

    private fun initProductList() {
        mViewModel?.productList?.value?.list
    }

    override fun initData(savedInstanceState: Bundle?) {
        val decorView = window.decorView as ViewGroup
        c_2.h(
            decorView,
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
            window,
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        val flNavBar = s_2.b(window, 0, "#FF101014", decorView, 0)
        // The returned view may be null, so fitsSystemWindows is set only when a view came back.
        flNavBar?.fitsSystemWindows = true
        tag = "SubGuidePage"
        mViewModel.initSubViewModel(this)
        mViewModel.subPageName = "SubGuide"
        // The position constant here is the same key used in createObserver to pick the in-app
        // product ids.
        mViewModel.lastProductId = Constants.SUB_FROM_GUIDE
    }

    /**
     * Because super is not called, the back key has no effect and cannot close the guide.
     */
    override fun onBackPressed() {
    }

}
