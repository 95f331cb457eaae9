/*
 * Shows a swipeable full-screen pager of inspiration entries, opened at a chosen index, and lets
 * the user send the shown entry's prompt and style back to the main screen. The start helper packs
 * the list, position and paging context into the intent, and initData reads them back. initData
 * then lays the window out edge to edge, builds one DetailItem page per entry and attaches the
 * indicator. createObserver appends entries that DiscoverVm posts later, keeping items and the
 * adapter's lists in step so pager index equals list index. buildEventParams tags analytics events
 * with the referring screen taken from loadMoreType.
 */
package com.example.aiart.ui.inspiration.generate

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.graphics.toColorInt
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import analytics.EventTracker
import app.ui.binding.InspiredDetailBinding
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.response_model.InspireV2Bean
import com.example.aiart.comm.view.getSerializableCompat
import com.example.aiart.ui.inspiration.discover.DiscoverVm
import indicator.ViewPagerIndicatorAttacher
import app.inspire.DetailItem
import com.ai.lib.utils.AppGlobal
import kotlin.jvm.internal.Ref
import viewmodel.BaseViewModel
import java.io.Serializable

class InspiredV2DetailActivity : BaseActivity<BaseViewModel>() {

    companion object {
        fun start(
            context: Context,
            position: Int,
            list: List<InspireV2Bean>?,
            loadMoreType: LoadMoreType? = null,
            searchKey: String? = null,
            typeTag: String? = null,
            pageIndex: Int = 1,
        ) {
            val intent = Intent(context, InspiredV2DetailActivity::class.java)
            intent.putExtra("position", position)
            // The cast selects the Serializable overload of putExtra and throws if the list passed
            // in is not serializable; a null list passes through.
            intent.putExtra("list", list as Serializable?)
            intent.putExtra("loadMoreType", loadMoreType)
            intent.putExtra("searchKey", searchKey)
            intent.putExtra("typeTag", typeTag)
            intent.putExtra("pageIndex", pageIndex)
            context.startActivity(intent)
            Log.d(
                "InspiredV2DetailActivityTag",
                "start pos = $position loadMoreType = $loadMoreType searchKey = $searchKey typeTag = $typeTag pageIndex =$pageIndex"
            )
        }
    }

    lateinit var binding: InspiredDetailBinding
    var items: MutableList<InspireV2Bean>? = null
    var position = 0
    var loadEnabled = true
    var swipeEnabled = true

    /**
     * Lazy, so the intent is read on first use, after the activity has been created with it.
     */
    val loadMoreType by lazy { intent.getSerializableCompat("loadMoreType") as? LoadMoreType }
    val searchKey by lazy { intent.getStringExtra("searchKey") }
    val typeTag by lazy { intent.getStringExtra("typeTag") }

    /**
     * Scoped to this activity, so each launch gets its own DiscoverVm; initData seeds its page
     * from the intent.
     */
    private val discoverVM by lazy { ViewModelProvider(this).get(DiscoverVm::class.java) }

    override fun createObserver() {
        // Append newly loaded items to the pager
        discoverVM.imageMoreList.observe(this) {
            val adapter = binding.viewPager.adapter as? InspirationPagerAdapter
            // Loads are ignored when the pager was never set up because the intent had no list,
            // and when nothing came back.
            if (adapter == null || it.isNullOrEmpty()) return@observe
            for (item in it) {
                val bean = item.coverToInspireV2Bean()
                items?.add(bean)
                // Each new bean gets a page and an empty title in the same order it was added to
                // items, so the current pager index still points at the matching bean.
                adapter.fragments.add(DetailItem().apply { data = bean })
                adapter.titles.add("")
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun initParams(bundle: Bundle?) {
        binding = InspiredDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData(bundle: Bundle?) {

        window.apply {
            val decorGroup = decorView as ViewGroup
            // Content is laid out behind the system bars with a transparent status bar, and
            // fitsSystemWindows on the first child pads it back inside them.
            decorGroup.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = "#FF101014".toColorInt()
            decorGroup.getChildAt(0)?.apply {
                fitsSystemWindows = true
            }
        }

        // Further loads continue from the caller's page number, which defaults to 1.
        discoverVM.page = intent.getIntExtra("pageIndex", 1)

        position = intent?.getIntExtra("position", 0) ?: 0

        items = (intent?.getSerializableExtra("list") as List<InspireV2Bean>?)?.toMutableList()
        if (items != null && position < items!!.size) {
            items!![position].code
        }

        // With no list, the pager and indicator stay without an adapter.
        items?.let {
            binding.viewPager.init(position, it)
            binding.indicator.attachToPager(binding.viewPager, ViewPagerIndicatorAttacher())
        }


        binding.closeTv.setOnClickListener {
            finish()
        }

        binding.tvTryThisPrompt.setOnClickListener {
            if (items.isNullOrEmpty()) return@setOnClickListener
            val index = binding.viewPager.currentItem
            // The current page indexes items directly because the pages were built from this list
            // in the same order.
            val item = items!![index]
            // The prompt and the style of the shown image go back to the generate tab, which
            // the main screen opens.
            AppGlobal.eventLiveData.value = ReturnGenerateTabBean(
                TryAPromptEvent(item.text, true, "GetInspiredPrompt"),
                TryAStyleEvent(item.styleCode ?: "", item.modelType, item.modelName, false)
            )
            // The main screen, started by name as MainActivity.start does.
            startActivity(Intent().setClassName(this, "com.example.aiart.MainActivity"))
            finish()
            // finish() only marks the activity to close, so this event is still logged.
            EventTracker.logEventWithParams("ImgPgDetailTryClk", buildEventParams(item.code))
        }

        EventTracker.reportEvent("ImgPgDetailShw", buildEventParams(null))
    }

    /**
     * Example: DISCOVER_SEARCH with code "x" gives Refer=Discover and Code=x; a null type and null
     * code give an empty map.
     */
    fun buildEventParams(code: String?): MutableMap<String, Any> {
        val params = mutableMapOf<String, Any>()
        val refer = when (loadMoreType) {
            LoadMoreType.DISCOVER_SEARCH,
            LoadMoreType.DISCOVER_LIST -> {
                "Discover"
            }

            LoadMoreType.RESULT -> {
                "result"
            }

            LoadMoreType.INSPIRED -> {
                "GetInspired"
            }

            else -> ""
        }
        if (refer.isNotEmpty()) {
            params["Refer"] = refer
        }
        if (!code.isNullOrEmpty()) {
            params["Code"] = code
        }
        return params
    }


    private fun ViewPager.init(index: Int, data: MutableList<InspireV2Bean>?) {
        val adapter = InspirationPagerAdapter(supportFragmentManager, 0).also {
            it.fragments.apply {
                data?.forEach { item ->
                    add(DetailItem().apply { this.data = item })
                    it.titles.add("")
                }
            }
        }
        this.adapter = adapter

        // Shared with DetailPageChangeListener as a mutable holder for the current page.
        val currentPage =
            Ref.IntRef()
        this.addOnPageChangeListener(
            DetailPageChangeListener(
                currentPage,
                this,
                this@InspiredV2DetailActivity
            )
        )

        // Example: index 5 with 3 entries leaves the pager on page 0 and currentPage at 0.
        if (index in 0 until (data?.size ?: 0)) {
            this.setCurrentItem(index)
            currentPage.element = index
        }
    }
}
