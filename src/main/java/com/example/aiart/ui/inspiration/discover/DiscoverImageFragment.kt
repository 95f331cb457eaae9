/*
 * Shows one discover category's images in a two-column staggered grid, with the category tag taken
 * from the "type" argument. onViewCreated wires the view model's LiveData to the list: the first
 * page replaces the adapter, later pages are appended to it, and a loading flag adds or removes a
 * LoadingItem footer row. Reaching the end of the list requests the next page. Item clicks arrive
 * as DiscoverItemBean events on the EventBus and open InspiredV2DetailActivity over every item
 * currently shown. binding exists only between onCreateView and onDestroyView, so each use of it
 * is null-safe.
 */
package com.example.aiart.ui.inspiration.discover

import analytics.AnalyticsTracker
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import base.BaseFragment
import com.ai.lib.network.server.response_model.DiscoverItemBean
import com.ai.lib.network.server.response_model.InspireV2Bean
import com.example.aiart.ui.homepage.DiscoverRcAdapter
import com.example.aiart.ui.homepage.RecyclerScrollUtil
import com.example.aiart.ui.inspiration.generate.InspiredV2DetailActivity
import com.example.aiart.ui.inspiration.generate.LoadMoreType
import app.ui.binding.WebImageBinding
import loading.LoadingItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DiscoverImageFragment : BaseFragment<DiscoverVm>() {
    private var type: String? = null
    private var binding: WebImageBinding? = null
    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already true while the base class's onCreate
        // runs.
        eventBusEnabled = true
        super.onCreate(savedInstanceState)
        arguments?.also {
            // type stays null when no "type" argument was supplied, and it is passed on as null to
            // the log calls and view model requests.
            type = it.getString("type")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = WebImageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every binding?. access in observers and event handlers does nothing until a
        // new view is inflated.
        binding = null
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(type, "onHiddenChanged: ")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemClick(discoverItemBean: DiscoverItemBean) {
        // Every instance of this fragment receives the same event, so it is handled only if this
        // fragment is visible and the item was tagged by this screen's list observers.
        if (!isVisible) {
            return
        }
        if (discoverItemBean.belongPageTag != "DiscoverTag") {
            return
        }
        AnalyticsTracker(
            "DiscoverPgPicClk", "TagName" to (discoverItemBean.tag ?: "All")
        )
        context?.also {
            val inspireList = mutableListOf<InspireV2Bean>()
            // If the recycler or its adapter is not of the expected type, inspireList stays empty;
            // LoadingItem rows are skipped because they are not DiscoverItemBean.
            val adapter = (binding?.recycler as? DiscoverRecyclerView)?.adapter as? DiscoverRcAdapter
            adapter?.items?.forEach {
                if (it is DiscoverItemBean) {
                    inspireList.add(it.coverToInspireV2Bean())
                }
            }
            // Matching relies on equality of the converted beans. If nothing matches, indexOf
            // gives -1 and Math.max turns it into 0, so the detail screen opens at the first item.
            val index = inspireList.indexOf(discoverItemBean.coverToInspireV2Bean())
            InspiredV2DetailActivity.start(
                it, Math.max(index, 0), inspireList, LoadMoreType.DISCOVER_LIST,
                typeTag = type, pageIndex = viewModel.page
            )
        }

    }

    override fun onResume() {
        super.onResume()
        if (isVisible) {
            AnalyticsTracker("GalleryPgShw")
        }
        Log.d(type, "onResume: ")
        binding?.apply {
            (recycler as? DiscoverRecyclerView)?.scrollBy(0, 1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(type, "onViewCreated: ")
        viewModel.imageList.observe(this@DiscoverImageFragment) {
            Log.d(type, "showImageList: ${it?.size}")
            it?.also {
                it.forEach { item ->
                    item.belongPageTag = "DiscoverTag"
                }
                binding?.apply {
                    (recycler as? DiscoverRecyclerView)?.layoutManager =
                        StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                    (recycler as? DiscoverRecyclerView)?.adapter =
                        DiscoverRcAdapter(it.toMutableList<Any>())
                }
            }
        }
        viewModel.imageMoreList.observe(this@DiscoverImageFragment) {
            if (!it.isNullOrEmpty()) {
                it.forEach { info ->
                    info.belongPageTag = "DiscoverTag"
                }
                val adapter =
                    (binding?.recycler as? DiscoverRecyclerView)?.adapter as? DiscoverRcAdapter
                // Does nothing while no adapter exists yet, so a page arriving before the first
                // list is lost.
                adapter?.addItems(it)
            }
        }
        viewModel.loadState.observe(this@DiscoverImageFragment) {
            // the comparison result is not used
            it?.type == type
        }

        viewModel.showLoadingVH.observe(this@DiscoverImageFragment) {
            it?.also {
                val discoverRcAdapter =
                    (binding?.recycler as? DiscoverRecyclerView)?.adapter as? DiscoverRcAdapter
                discoverRcAdapter?.apply {
                    if (it) {
                        // The footer is appended as the last row, and the list scrolls to it so
                        // the spinner can be seen.
                        items.add(LoadingItem)
                        notifyItemInserted(items.size - 1)
                        (binding?.recycler as? DiscoverRecyclerView)?.scrollToPosition(itemCount - 1)
                    } else {
                        // A false value takes the footer row back out.
                        removeItem(LoadingItem)
                    }
                }
            }
        }
        viewModel.getDiscoverData(type)
        (binding?.recycler as? DiscoverRecyclerView)?.apply {
            RecyclerScrollUtil.addOnEndReachedListener(this) {
                // The next page is requested only while viewModel.loading and viewModel.noMore are
                // both false, which keeps repeated end-of-list callbacks from issuing overlapping
                // or extra requests.
                if (!viewModel.loading && !viewModel.noMore) {
                    viewModel.getDiscoverDataNextPage(type)
                }
            }
        }
    }
}
