/*
 * Holds the discover screen's state as LiveData: image pages by tag or keyword, the tag list,
 * recommended keywords and loading flags. Each public method gives requestInScope a fetch block, a
 * success block and a failure block. First-page and search loads reset page to 1, and each success
 * adds one to page, so the next-page methods ask for the following page. First pages go to
 * imageList and later pages to imageMoreList.
 */
package com.example.aiart.ui.inspiration.discover

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.DiscoverBean
import com.ai.lib.network.server.response_model.DiscoverItemBean
import com.ai.lib.network.server.response_model.DiscoverSearchKeyBean
import com.ai.lib.network.server.response_model.DiscoverType

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import base.BaseViewModel

class DiscoverVm : BaseViewModel() {
    /**
     * The next page number to request. A first-page load sets it to 1, and a success adds one, so
     * it is 2 after page 1 arrives.
     */
    var page = 1
    val imageList by lazy { MutableLiveData<List<DiscoverItemBean>>() }
    val imageMoreList by lazy { MutableLiveData<List<DiscoverItemBean>>() }
    val recommendKey by lazy { MutableLiveData<List<DiscoverSearchKeyBean>>() }
    val tagList = MutableLiveData<List<DiscoverType>>()
    val loadState = MutableLiveData<LoadingStatus>()

    /**
     * Set when a response has fewer than 20 hits, which is the page size sent; for example, 13
     * hits means no further page.
     */
    var noMore = false
    /**
     * True from the start of a request until its success or failure handler clears it.
     */
    var loading = false

    /**
     * Carries the failure code of a keyword search, posted by onSearchFailed.
     */
    internal val httpError by lazy { MutableLiveData<Int>() }

    /** True while the next page loads, for the loading row at the end of the list. */
    val showLoadingVH = MutableLiveData<Boolean>()

    /** 按关键词加载搜索结果的下一页 */
    fun searchMore(key: String) {
        requestInScope(this,
            {
                loading = true
                showLoadingVH.postValue(true)
                RequestServerApiInterface.server.searchDiscover(
                    JsonRequestBody.ParamsBuilder().apply {
                        // A blank keyword is left out of the request body.
                        if (!key.isNullOrBlank()) putString("keyword", key)
                        putNumber("page", page)
                        putNumber("pageSize", 20)
                    }.build().toRequestBody()
                )
            },
            { bean: DiscoverBean ->
                showLoadingVH.postValue(false)
                // page only moves on success, so a failed page is requested again with the same
                // number.
                page++
                loading = false
                // An empty page leaves imageMoreList unchanged.
                if (!bean.hits.isNullOrEmpty()) {
                    imageMoreList.value = bean.hits
                }
                noMore = (bean.hits?.size ?: 0) < 20
            },
            { _, _ ->
                showLoadingVH.postValue(false)
                // loading is cleared 300 ms after the failure rather than at once, so it stays
                // true during that delay.
                viewModelScope.launch(Dispatchers.Default) {
                    // 延迟后再复位加载状态
                    delay(300)
                    loading = false
                }
            })
    }

    /** 加载指定 type 的第一页 */
    fun getDiscoverData(typeTag: String?) {
        requestInScope(this,
            { fetchFirstPage(typeTag) },
            { onFirstPageLoaded(it, typeTag) },
            { code, message -> onFirstPageFailed(code, message, typeTag) })
    }

    /** 加载指定 type 的下一页 */
    fun getDiscoverDataNextPage(typeTag: String?) {
        requestInScope(this,
            {
                loading = true
                showLoadingVH.postValue(true)
                RequestServerApiInterface.server.searchDiscover(
                    JsonRequestBody.ParamsBuilder().apply {
                        // Same flow as searchMore, but filters by classifyTag instead of keyword.
                        if (!typeTag.isNullOrBlank()) putString("classifyTag", typeTag)
                        putNumber("page", page)
                        putNumber("pageSize", 20)
                    }.build().toRequestBody()
                )
            },
            { bean: DiscoverBean ->
                showLoadingVH.postValue(false)
                page++
                loading = false
                if (!bean.hits.isNullOrEmpty()) {
                    imageMoreList.value = bean.hits
                }
                noMore = (bean.hits?.size ?: 0) < 20
            },
            { _, _ ->
                showLoadingVH.postValue(false)
                viewModelScope.launch(Dispatchers.Default) {
                    // 延迟后再复位加载状态
                    delay(300)
                    loading = false
                }
            })
    }

    /**
     * Starts a keyword search from page 1, and its results replace imageList.
     */
    fun search(key: String) {
        requestInScope(this,
            { fetchSearchPage(key) },
            { onSearchLoaded(it, key) },
            { code, message -> onSearchFailed(code, message) })
    }

    /**
     * Loads the tag list into tagList; failures are ignored.
     */
    fun getDiscoverType() {
        requestInScope(this,
            { fetchDiscoverTypes() },
            { onDiscoverTypesLoaded(it) },
            { code, message -> onDiscoverTypeFailed(code, message) })
    }

    /**
     * Loads suggested keywords into recommendKey; failures are ignored.
     */
    fun getRecommendSearch() {
        requestInScope(this,
            { fetchRecommendSearch() },
            { onRecommendSearchLoaded(it) },
            { code, message -> onRecommendSearchFailed(code, message) })
    }
}
