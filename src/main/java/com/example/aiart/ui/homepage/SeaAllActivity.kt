/*
 * Lists one category's styles in a two-column grid. initParams reads the code and title from the
 * intent, initView wires the grid and its end-of-scroll hook, and initData fires the first list
 * request. Every page the view model publishes in imageMoreList is appended to one shared list,
 * and only the inserted range is announced to the adapter. Taps come back over the event bus as a
 * Pair and are reposted as the bare item.
 */
package com.example.aiart.ui.homepage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import analytics.EventTracker
import app.ui.binding.ActivitySeaAllBinding
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.response_model.ModeItemBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * See all: every style of one category (code, shown under its name), twelve to a page, the next
 * page loading when the grid is scrolled to its end. A tapped style goes to the main screen, which
 * opens its play.
 */
class SeaAllActivity : BaseActivity<HomePageVm>() {

    lateinit var vb: ActivitySeaAllBinding
    /**
     * Owned here and handed to the adapter by reference, so appending the items and calling
     * notifyItemRangeInserted is all a new page needs.
     */
    private val items = mutableListOf<ModeItemBean>()
    private var code = ""
    private var name: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the flag is already in place while the base class sets the
        // activity up.
        eventBusEnabled = true
        super.onCreate(savedInstanceState)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        code = intent.getStringExtra(KEY_CODE) ?: ""
        name = intent.getStringExtra(KEY_NAME)
        vb = ActivitySeaAllBinding.inflate(layoutInflater)
        setContentView(vb.root)
    }

    override fun initView(savedInstanceState: Bundle?) {
        vb.tvTitle.text = name
        vb.ivBack.setOnClickListener { finish() }
        vb.recyclerView.layoutManager = GridLayoutManager(this, 2)
        vb.recyclerView.adapter = RecyclerAdapter(items)
        vb.recyclerView.addOnEndReachedListener { loadMore() }
    }

    override fun createObserver() {
        viewModel.imageMoreList.observe(this) { page ->
            val start = items.size
            items.addAll(page.orEmpty())
            vb.recyclerView.adapter?.notifyItemRangeInserted(start, page.orEmpty().size)
        }
        viewModel.showLoadingVH.observe(this) {
            vb.loading.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val vm = viewModel
        vm.requestInScope({ ArtListRequest(vm, code)() }, { ArtListSuccess(vm)(it) }, { c, m -> ArtListError(vm)(c, m) })
        EventTracker.track("StylesAllPgShw", "Category" to (name ?: ""))
    }

    /**
     * Scrolling to the end again while a page is still loading does nothing.
     */
    private fun loadMore() {
        val vm = viewModel
        // noMore is set once a page comes back short of twelve, that is when the end is reached.
        if (vm.isLoading || vm.noMore) return
        vm.requestInScope({ LoadMoreRequest(vm, code)() }, { LoadMoreSuccess(vm)(it) }, { c, m -> LoadMoreError(vm)(c, m) })
    }

    /** A tapped style (Pair(1, item) from the grid) is handed to the main screen's play dispatch. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Pair<*, *>) {
        // Events with another payload type or another first value are dropped; only a 1 paired
        // with a ModeItemBean passes.
        val item = event.second as? ModeItemBean ?: return
        if (event.first != 1) return
        // A style without its own tag gets the category name, which may be null.
        if (item.buriedTag.isNullOrBlank()) item.buriedTag = name
        EventBus.getDefault().post(item)
    }

    companion object {
        const val KEY_CODE = "code"
        const val KEY_NAME = "name"

        fun start(context: Context, code: String, name: String?) {
            context.startActivity(
                Intent(context, SeaAllActivity::class.java).putExtra(KEY_CODE, code).putExtra(KEY_NAME, name)
            )
        }

        fun launch(context: Context, code: String, name: String?) = start(context, code, name)
    }
}
