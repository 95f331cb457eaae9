/*
 * Runs a keyword search screen for discover images, with a two-column result grid, a row of recent
 * searches kept in shared preferences, suggested keywords and a hint that cycles through them.
 * Submitting a key through the keyboard action, the search button, a suggestion chip or a posted
 * String event goes through performSearch. That method asks the view model for results and moves
 * the key to the front of the stored history. The view model's LiveData streams then switch which
 * view groups are shown and fill the grid or append pages to it. EventBus events remove history
 * entries, open a tapped result in the detail screen, or close this screen.
 */
package com.example.aiart.ui.inspiration.discover

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.c_2
import androidx.navigation.m_2
import androidx.navigation.s_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.DiscoverSearchBinding
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.api.ErrorCode
import com.ai.lib.network.server.response_model.DiscoverItemBean
import com.ai.lib.network.server.response_model.DiscoverItemSelected
import com.ai.lib.network.server.response_model.DiscoverSearchKeyBean
import com.ai.lib.network.server.response_model.InspiredV2Bean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ToastUtils
import com.example.aiart.R
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.homepage.DiscoverRcAdapter
import com.example.aiart.ui.homepage.addOnEndReachedListener
import com.example.aiart.ui.inspiration.generate.InspiredV2DetailActivity
import com.example.aiart.ui.inspiration.generate.LoadMoreType
import com.example.aiart.ui.inspiration.generate.TryAPromptEvent
import loadmore.LoadingVH
import network.NetworkHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tracking.EventTracker

class DiscoverSearchActivity : BaseActivity<DiscoverVm>() {

    /**
     * Assigned in onCreate; the hint timer, observers and bus handlers all read it, so they rely
     * on onCreate having run first.
     */
    lateinit var vb: DiscoverSearchBinding

    /**
     * Last key actually submitted; load-more, result tracking and the detail screen's paging all
     * use it rather than the current input text.
     */
    private var currentKeyword: String = ""

    companion object {
        const val NO_FLAG = 0
    }

    // Separator between cached search keys
    private var historySeparator: String = "$#@*&56@$"

    /**
     * Only suggestions with isPrefill == 1; the hint timer rotates through these.
     */
    private var prefillKeywords: List<DiscoverSearchKeyBean> = mutableListOf()

    /**
     * With a Long.MAX_VALUE duration and a 1000 ms interval, this ticks once a second for as long
     * as it is started.
     */
    private val hintRotationTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
        private var tickCount = 0

        // Only changes the hint while the input is blank. tickCount advances only when a hint is
        // set, so with three prefill keywords successive ticks show indices 0, 1, 2, 0.
        override fun onTick(millisUntilFinished: Long) {
            if (vb.edInput.text.toString().isNotBlank()) return
            if (prefillKeywords.isEmpty()) return

            val index = tickCount % prefillKeywords.size
            vb.edInput.hint = prefillKeywords[index].keyword
            tickCount++
        }

        override fun onFinish() {
            // 不会结束
        }
    }

    /**
     * Stamped on every result this screen binds, so onItemClick can ignore DiscoverItemBean events
     * that come from other pages.
     */
    private val pageTag: String = "DiscoverSearchTag"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the flag already holds true while the base onCreate runs.
        eventBusEnabled = true
        super.onCreate(savedInstanceState)
        vb = DiscoverSearchBinding.inflate(layoutInflater)
        setContentView(vb.root)

        vb.ivBack.setOnClickListener {
            finish()
        }

        vb.edInput.setOnEditorActionListener { _, _, _ ->
            performSearch()
            true
        }

        vb.tvSearch.setOnClickListener {
            performSearch()
        }

        vb.recycler.layoutManager =
            StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL,
            )
        // Requests the next page only when no request is in flight, more pages remain and a key
        // has been submitted, so scrolling to the end cannot start duplicate or keyword-less
        // loads.
        vb.recycler.addOnEndReachedListener {
            if (!mViewModel.loading) {
                if (!mViewModel.noMore) {
                    if (currentKeyword.isNotBlank()) {
                        mViewModel.searchMore(currentKeyword)
                    }
                }
            }
        }

        // Load Search History
        loadSearchHistory(true)

        mViewModel.getRecommendSearch()

        vb.ivClearText.setOnClickListener {
            vb.edInput.setText("")
        }
        vb.edInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the input returns to the idle screen: everything is hidden, then recent
                // searches show only if the stored history string is non-blank and suggestions
                // only if the view model already holds some.
                val isEmpty = s.isNullOrBlank()
                vb.ivClearText.visibility =
                    if (isEmpty) View.GONE else View.VISIBLE

                if (s.isNullOrBlank()) {
                    ViewUtils.gone(vb.groupRecent)
                    ViewUtils.gone(vb.groupEditHistory)
                    ViewUtils.gone(vb.groupSuggested)
                    ViewUtils.gone(vb.groupNetwork)
                    ViewUtils.gone(vb.groupSearchEmpty)
                    ViewUtils.gone(vb.recycler)

                    val sp =
                        AppGlobal.application.getSharedPreferences(
                            "ai_art_sp",
                            Context.MODE_PRIVATE,
                        )
                    val cacheKey = "discoverSearchCache"
                    val cacheRaw = sp.getString(cacheKey, "")

                    if (!cacheRaw.isNullOrBlank()) {
                        ViewUtils.visible(vb.groupRecent)
                    }
                    if (!mViewModel.recommendKey.value.isNullOrEmpty()) {
                        ViewUtils.visible(vb.groupSuggested)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Focuses the input and asks for the soft keyboard, so the user can type straight away;
        // skipped if the service is not an InputMethodManager.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.let {
            vb.edInput.requestFocus()
            it.showSoftInput(vb.edInput, InputMethodManager.SHOW_IMPLICIT)
        }

        EventTracker.eventImmediatelyUpload("DiscoverSrchPgShw")
    }

    override fun createObserver() {
        // A null or empty result shows the empty state. Otherwise the adapter is replaced, so a
        // new search discards any pages loaded for the previous key.
        mViewModel.imageList.observe(this) {
            if (it.isNullOrEmpty()) {
                ViewUtils.gone(vb.groupNetwork)
                ViewUtils.visible(vb.groupSearchEmpty)
                ViewUtils.gone(vb.recycler)
                ViewUtils.gone(vb.groupRecent)
                ViewUtils.gone(vb.groupEditHistory)
                ViewUtils.gone(vb.groupSuggested)
            } else {
                ViewUtils.gone(vb.groupNetwork)
                ViewUtils.gone(vb.groupSearchEmpty)
                ViewUtils.gone(vb.groupRecent)
                ViewUtils.gone(vb.groupEditHistory)
                ViewUtils.gone(vb.groupSuggested)
                ViewUtils.visible(vb.recycler)
                val bindItemData =
                    it.onEach { bean ->
                        bean.belongPageTag = pageTag
                    }.toMutableList<Any>()
                vb.recycler.adapter = DiscoverRcAdapter(bindItemData)
            }
        }

        mViewModel.httpError.observe(this) { code ->
            if (code != null) {
                // API_HTTP_EXCEPTION always shows the network error. API_EXCEPTION_DEFAULT shows
                // it only when the active network is missing or unavailable. Every other code
                // leaves the screen as it is.
                when (code) {
                    ErrorCode.API_HTTP_EXCEPTION.value -> {
                        showNetworkError()
                    }

                    ErrorCode.API_EXCEPTION_DEFAULT.value -> {
                        val context = AppGlobal.application.applicationContext
                        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val info = manager.activeNetworkInfo
                        val isAvailable = (info?.isAvailable == true)
                        if (!isAvailable) {
                            showNetworkError()
                        }
                    }

                    else -> {
                    }
                }
            }
        }

        // Follow-up pages are appended to the existing grid adapter and get the same page tag, so
        // their clicks are handled too.
        mViewModel.imageMoreList.observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                val bindItemData =
                    list.onEach { bean ->
                        bean.belongPageTag = pageTag
                    }
                val adapter = vb.recycler.adapter
                if (adapter is DiscoverRcAdapter) {
                    adapter.addItems(bindItemData)
                }
            }
        }

        mViewModel.recommendKey.observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                // Every keyword becomes a chip in the flow layout, but only the prefill ones feed
                // the rotating hint.
                prefillKeywords = list.filter { it.isPrefill == 1 }
                list.forEach { bean ->
                    val view = layoutInflater.inflate(R.layout.item_flow_layout, null, false)
                    (view.findViewById<View>(R.id.tv_title) as TextView).text = bean.keyword
                    view.setOnClickListener {
                        vb.edInput.setText(bean.keyword)
                        performSearch()
                    }
                    vb.flowLayout.addView(view)
                }
                ViewUtils.visible(vb.groupSuggested)
            }
        }

        // A true value appends the LOADING marker to the grid and scrolls to it; false removes it.
        // Nothing happens until a results adapter exists.
        mViewModel.showLoadingVH.observe(this) { showLoadingVH ->
            if (showLoadingVH != null) {
                val adapter = vb.recycler.adapter as? DiscoverRcAdapter
                adapter?.let { adapter ->
                    if (showLoadingVH) {
                        adapter.items.add(LoadingVH.LOADING)
                        adapter.notifyItemInserted(adapter.items.size)
                        vb.recycler.scrollToPosition(adapter.itemCount - 1)
                    } else {
                        adapter.removeItem(LoadingVH.LOADING)
                    }
                }
            }
        }
    }

    override fun initParams(intent: Bundle?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // Immersive window with a dark status bar
        val currentWindow: Window = window
        val decorView = currentWindow.decorView as ViewGroup
        c_2.h(decorView, 1280, currentWindow, Int.MIN_VALUE, 67108864)
        val view = s_2.b(currentWindow, 0, "#FF101014", decorView, 0)
        view?.fitsSystemWindows = true
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadSearchHistory(b: Boolean) {
        val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
        val cacheKey = "discoverSearchCache"
        val cacheRaw = sp.getString(cacheKey, "")
        val cacheKeywords =
            if (cacheRaw.isNullOrBlank()) {
                return
            } else {
                cacheRaw.split(historySeparator)
                    .filter { it.isNotBlank() }
            }
        vb.recyclerRecent.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val adapter = RecentAdapter(cacheKeywords.toMutableList())
        vb.recyclerRecent.adapter = adapter
        if (b) {
            ViewUtils.visible(vb.groupRecent)
        }
        vb.ivDelete.setOnClickListener {
            ViewUtils.visible(vb.groupEditHistory)
        }
        vb.tvDone.setOnClickListener {
            ViewUtils.gone(vb.groupEditHistory)
        }
        // Hides the history first, then writes an empty string, so the text watcher and
        // deleteHistory later treat the history as absent.
        vb.tvClear.setOnClickListener {
            showDefaultState()
            m_2.d(AppGlobal.application, "ai_art_sp", Context.MODE_PRIVATE, cacheKey, "")
        }
    }

    fun performSearch() {
        // An empty input falls back to the hint shown by the timer and copies it into the input. A
        // key that is still blank only shows a toast.
        var key = vb.edInput.text.toString()
        if (key.isEmpty()) {
            key = vb.edInput.hint.toString()
            vb.edInput.setText(key)
        }
        Log.d("DiscoverSearchActivity", "search key : $key")

        if (key.isBlank()) {
            ToastUtils.showChatBot(getString(R.string.please_search_key_discover))
            return
        }
        currentKeyword = key
        EventTracker.eventImmediatelyUpload("DiscoverSrchPgSrchClk", "Keyword" to key)
        // The search is blocked only when the network flow reports available as false; a null flow
        // value or null availability lets it go ahead.
        NetworkHelper.getInstance().isNetworkFlow.value?.let {
            val available = it.available
            if (available != null && !available) {
                showNetworkError()
                return
            }
        }
        mViewModel.search(currentKeyword)

        val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
        val cacheKey = "discoverSearchCache"
        val oldValue = sp.getString(cacheKey, "") ?: ""
        // Each entry is stored as the key followed by the separator, so removing "key + separator"
        // drops an earlier copy before the key is put at the front. For example, with the
        // separator shown as |, stored "cat|dog|" and a search for dog give "dog|cat|".
        val newValue = if (oldValue.contains(key)) {
            oldValue.replace("$key$historySeparator", "")
        } else {
            oldValue
        }
        val toAppendContent = key + historySeparator + newValue
        m_2.d(AppGlobal.application, "ai_art_sp", Context.MODE_PRIVATE, cacheKey, toAppendContent)
        loadSearchHistory(false)
    }

    private fun showNetworkError() {
        ViewUtils.visible(vb.groupNetwork)
        ViewUtils.gone(vb.groupSearchEmpty)
        ViewUtils.gone(vb.groupRecent)
        ViewUtils.gone(vb.groupEditHistory)
        ViewUtils.gone(vb.groupSuggested)
        ViewUtils.gone(vb.recycler)
    }

    /**
     * Idle layout used after the history is cleared or emptied: every group is hidden, and
     * suggestions come back only when the view model holds some.
     */
    fun showDefaultState() {
        ViewUtils.gone(vb.groupEditHistory)
        ViewUtils.gone(vb.groupRecent)
        ViewUtils.gone(vb.groupNetwork)
        ViewUtils.gone(vb.groupSearchEmpty)
        ViewUtils.gone(vb.recycler)
        ViewUtils.gone(vb.groupSuggested)

        val recommendKeys = mViewModel.recommendKey.value
        vb.groupSuggested.visibility =
            if (recommendKeys.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteHistory(deleteHistory: DeleteHistory) {
        val deleteKey = deleteHistory.string
        val adapter = vb.recyclerRecent.adapter as? RecentAdapter
        adapter?.let {
            val index = adapter.items.indexOf(deleteKey)
            if (index != -1) {
                adapter.items.remove(deleteKey)
                it.notifyItemRemoved(index)
            }
        }

        val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
        val cacheKey = "discoverSearchCache"
        var cacheValue = sp.getString(cacheKey, "") ?: ""
        if (cacheValue.contains(deleteKey)) {
            cacheValue = cacheValue.replace("$deleteKey$historySeparator", "")
            m_2.d(AppGlobal.application, "ai_art_sp", Context.MODE_PRIVATE, cacheKey, cacheValue)
        }
        if (cacheValue.isBlank()) {
            showDefaultState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemSelected(item: DiscoverItemSelected) = finish()


    override fun onResume() {
        super.onResume()
        // Runs only while the screen is in the foreground; onPause cancels it. tickCount lives in
        // the timer object, so the rotation carries on from where it was.
        hintRotationTimer.start()
    }

    override fun onPause() {
        super.onPause()
        hintRotationTimer.cancel()
    }

    /**
     * Receives any String posted on the bus. With no thread mode given, EventBus delivers it on
     * the posting thread.
     */
    @Subscribe
    fun onEvent(searchKey: String) {
        vb.edInput.setText(searchKey)
        performSearch()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemClick(item: DiscoverItemBean) {
        // Ignores clicks on items bound by other pages that post the same event type.
        if (item.belongPageTag != pageTag) return

        EventTracker.eventImmediatelyUpload("DiscoverSrchPgSrchRsltClk", "Keyword" to currentKeyword)

        val adapter = vb.recycler.adapter as? DiscoverRcAdapter
        adapter?.items?.let {
            // Collects only DiscoverItemBean entries, which skips the LOADING marker. The clicked
            // item is then found by index in that converted list, falling back to 0 if it is not
            // found. The view model's page goes along so the detail screen can continue paging the
            // same search.
            val imageList = ArrayList<InspiredV2Bean>()
            it.forEach { iterator ->
                if (iterator is DiscoverItemBean) {
                    imageList.add(
                        iterator.coverToInspireV2Bean(),
                    )
                }
            }
            val index = imageList.indexOf(item.coverToInspireV2Bean()).coerceAtLeast(0)
            InspiredV2DetailActivity.start(
                this,
                index,
                imageList,
                LoadMoreType.DISCOVER_SEARCH,
                this.currentKeyword,
                pageIndex = mViewModel.page,
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemSelected(item: TryAPromptEvent) {
        // Closes the screen only for prompts sent from the GetInspiredPrompt source.
        if (item.sourcePage == "GetInspiredPrompt") {
            finish()
        }
    }
}
