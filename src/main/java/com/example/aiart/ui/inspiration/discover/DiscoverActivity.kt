/*
 * Shows the Discover screen. onCreate enables EventBus, inflates the binding, wires the back and
 * search buttons, requests the discover types and logs a page-show event. When tagList delivers a
 * non-empty list, createObserver builds the pager adapter and ties the TabLayout to the
 * ViewPager2, one tab per tag. initData makes the status bar transparent, and two EventBus
 * handlers close the screen on matching events.
 */
package com.example.aiart.ui.inspiration.discover

import analytics.EventTracker
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.response_model.DiscoverItemSelected
import android.content.Intent
import com.example.aiart.ui.inspiration.generate.TryAPromptEvent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.ActivityDiscoverBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 作用：
 * 1. 这是 Discover 页面的 Activity
 * 2. 顶部有返回和搜索按钮
 * 3. 下面用 TabLayout + ViewPager2 切换不同类型内容
 *
 * 页面结构：
 * - iv_cancel：返回按钮
 * - iv_search：搜索按钮
 * - tabLayout：标签栏
 * - viewpager2：标签对应页面内容
 */
class DiscoverActivity : BaseActivity<DiscoverVm>() {

    private lateinit var vb: ActivityDiscoverBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // 开启 EventBus（用于监听关闭当前页面的事件）
        eventBusEnabled = true

        // The flag is set before super.onCreate so the base class already sees it enabled when its
        // own onCreate runs.
        super.onCreate(savedInstanceState)

        // 布局（使用 ViewBinding）
        vb = ActivityDiscoverBinding.inflate(layoutInflater)
        setContentView(vb.root)

        // 初始化点击事件
        initClick()

        // Starts the tag request; the result arrives through tagList, which createObserver
        // watches.
        mViewModel.getDiscoverType()
        EventTracker.logEvent("DiscoverPgShw")

    }

    override fun initParams(savedInstanceState: Bundle?) = Unit

    override fun createObserver() {
        // A null or empty list leaves the pager without an adapter, so no tabs appear.
        mViewModel.tagList.observe(this) { list ->

            if (list != null && list.isNotEmpty()) {
                // 初始化：ViewPager2 + 适配器
                vb.viewpager2.adapter = DiscoverTypePagerAdapter(this, list.toMutableList())
                vb.tabLayout.tabMode = TabLayout.MODE_AUTO

                /**
                 * TabLayout 和 ViewPager2 的联动逻辑：
                 * 1. Tab 切换 -> ViewPager 切换
                 * 2. ViewPager 切换 -> Tab 同步
                 */
                vb.tabLayout.addOnTabSelectedListener(
                    DiscoverTabListener(list)
                )
                // The mediator creates one tab per pager page and names it from the tag, falling
                // back to "All" when the tag is null. attach() comes after the adapter is set,
                // which the mediator requires.
                TabLayoutMediator(
                    vb.tabLayout,
                    vb.viewpager2,
                ) { tab, position -> tab.text = list[position].tag ?: "All" }.attach()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // 沉浸式状态栏 + 深色底部导航
        val window = window
        val decorView = window.decorView as ViewGroup

        // 让内容延伸到状态栏区域
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // 状态栏透明，设置底部导航栏背景色（#FF101014）
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#FF101014")
        // Lets the decor view's first child apply window insets, so content stays clear of the
        // transparent status bar.
        decorView.getChildAt(0)?.fitsSystemWindows = true
    }

    private fun initClick() {
        // 关闭当前 Activity
        vb.ivCancel.setOnClickListener { finish() }

        // 搜索按钮（逻辑在 HomeNavClickListener 里）
        vb.ivSearch.setOnClickListener { startActivity(Intent(this, DiscoverSearchActivity::class.java)) }
    }

    /**
     * 收到来源为 GetInspiredPrompt 的“TryAPromptEvent”后，关闭当前 DiscoverActivity。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemSelected(event: TryAPromptEvent) {
        // Only events whose sourcePage is GetInspiredPrompt close the page; events from other
        // sources leave it open.
        if (event.sourcePage == "GetInspiredPrompt") {
            finish()
        }
    }

    /**
     * 收到“DiscoverItemSelected”后，关闭当前页面。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemSelected(event: DiscoverItemSelected) {
        // EventBus chooses between the two onItemSelected handlers by event type, so this one
        // finishes the page for every DiscoverItemSelected, whatever it carries.
        finish()
    }

    companion object {
        const val INITIAL_TAB = 0
    }
}
