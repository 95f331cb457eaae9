package com.example.aiart.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.click.NavClickListener
import app.ui.binding.FragmentHistoryBinding
import com.ai.lib.base.BaseFragment
import com.example.aiart.ui.history.adapter.GalleryHistoryAdapter
import com.example.aiart.ui.history.vm.GalleryViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * My artworks: the user's generations, newest first, two to a row, paged from the local history
 * that the remote mediator keeps in step with the server. An empty history shows the try-now view.
 */
class GalleryFragment : BaseFragment<GalleryViewModel>() {
    var binding: FragmentHistoryBinding? = null
    /**
     * Set in initView; createObserver uses it, so initView must run first.
     */
    lateinit var adapter: GalleryHistoryAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views between onDestroyView and the next onCreateView.
        binding = null
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Set in onCreateView, which runs before initView.
        val binding = binding!!
        adapter = GalleryHistoryAdapter(viewModel)
        // Staggered, so each item keeps its own height in the two columns.
        binding.rvGenerationHistory.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvGenerationHistory.adapter = adapter
        binding.ivBack.setOnClickListener { requireActivity().finish() }
        binding.tvNoDatasTryNow.setOnClickListener(NavClickListener(this, 5))
        // The empty view shows once a refresh has settled with no rows.
        adapter.addLoadStateListener { states ->
            val empty = states.refresh is LoadState.NotLoading && adapter.itemCount == 0
            // Reads the field, not the local copy, since the listener can fire after the view is
            // gone.
            this.binding?.llNoDatas?.visibility = if (empty) View.VISIBLE else View.GONE
        }
    }

    override fun createObserver() {
        // Bound to the view's lifecycle, so collection stops with the view; collectLatest drops a
        // submit still running when newer data arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            // The adapter pages plain items; every one of them is a GenerationResult.
            @Suppress("UNCHECKED_CAST")
            viewModel.historyFlow.collectLatest { adapter.submitData(it as PagingData<Any>) }
        }
        // A first page with unfinished artworks is asked for again a little later.
        viewModel.refreshRequested.observe(viewLifecycleOwner) { generating ->
            if (generating) binding?.root?.postDelayed({ if (binding != null) adapter.refresh() }, 5000)
        }
        // A picture that finished downloading is bound again, so it replaces the placeholder.
        viewModel.downloadedLogId.observe(viewLifecycleOwner) { logId ->
            adapter.itemPositionMap[logId]?.let { adapter.notifyItemChanged(it) }
        }
    }
}
