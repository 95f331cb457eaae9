/*
 * Builds the home screen's section list from a class list, a banner list and a sort list. It uses
 * copies cached as JSON in shared preferences first, then a fresh server response. Both passes go
 * through mergeHomepageData, which orders banners and class sections by the sort list and
 * publishes them in homepageData.
 */
package com.example.aiart.ui.homepage

import android.content.Context
import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.m_2
import androidx.navigation.r_2
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.response_model.BannerItemBean
import com.ai.lib.network.server.response_model.HomepageData
import com.ai.lib.network.server.response_model.ModeBean
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.network.server.response_model.SortBean
import com.ai.lib.utils.AppGlobal
import com.google.gson.reflect.TypeToken
import p2.BaseViewModel
import unnamed.TextBuilder

/**
 * Holds the homepage sections and the paging state (page, isLoading, noMore) that the request,
 * success and error handlers read and change.
 */
class HomePageVm : BaseViewModel() {

    /**
     * Set only by mergeHomepageData, and only when the class list it receives is non-empty.
     */
    val homepageData = MediatorLiveData<List<HomepageData>?>()

    val imageMoreList: MutableLiveData<List<ModeItemBean>> by lazy {
        MutableLiveData()
    }
    /**
     * Starts at 1 and is advanced by the art list and load-more success handlers; getHomepageList
     * always asks for page 1 instead.
     */
    var page = 1
    var isLoading = false
    var hasUserNetwork = false
    var noMore = false
    val showLoadingVH = MutableLiveData<Boolean>()

    // The names the home tab calls these by.
    val homepageLiveData get() = homepageData
    val isUsedAmpInfo get() = hasUserNetwork
    fun loadData() = getHomepageList()

    /**
     * Cached sections are merged and shown first, then replaced by the server result when it
     * arrives. A missing or blank cache string gives null, which the merge treats like an empty
     * list.
     */
    fun getHomepageList() {
        // 读取本地
        val homepageData = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            .getString("homepageDataCache", "")
            ?.takeIf { it.isNotBlank() }
            ?.let { r_2.a().fromJson<List<ModeBean>>(it, object : TypeToken<List<ModeBean>>() {}.type) as List<ModeBean>? }
        val bannerData = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            .getString("homepageBannerCache", "")
            ?.takeIf { it.isNotBlank() }
            ?.let { r_2.a().fromJson<List<BannerItemBean>>(it, object : TypeToken<List<BannerItemBean>>() {}.type) as List<BannerItemBean>? }
        val hotClassifyData = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            .getString("homepageSortCache", "")
            ?.takeIf { it.isNotBlank() }
            ?.let { r_2.a().fromJson<List<SortBean>>(it, object : TypeToken<List<SortBean>>() {}.type) as List<SortBean>? }

        // With an empty class cache this publishes nothing, so homepageData keeps its previous
        // value until the response.
        mergeHomepageData(homepageData, bannerData, hotClassifyData)
        requestInScope(
            {
                // 读取是否已登录网络
                val userNetwork = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getString(
                    "userNetwork",
                    ""
                )
                // Updated each time the request block runs, from whether the stored string is
                // non-blank.
                hasUserNetwork = !userNetwork.isNullOrBlank()
                val json =
                    TextBuilder.start("scence", "1").apply {
                        putNumber("page", 1)
                        putNumber("pageSize", 12)
                        putString("userId", AppGlobal.userId)
                    }.build().toRequestBody()
                RequestServerApiInterface.getInstance().queryHomeData(json)
            },
            { data ->
                data.classifyList?.let {
                    // The flags alternate by position: the first class gets false, the second
                    // true, the third false, and so on.
                    var isEvenNum = false
                    for (data in it) {
                        // Every item in a class is tagged with that class's name, or with null
                        // when the class has none.
                        val tag = data.classify?.name
                        data.list?.forEach { item ->
                            item.buriedTag = tag
                        }
                        data.isEvenNum = isEvenNum
                        isEvenNum = !isEvenNum
                    }
                }
                // The class list is cached without an emptiness check, so each response replaces
                // it. The banner and sort caches below are overwritten only when the response has
                // entries, so an empty list keeps the older copy.
                val json = AppGlobal.gson.toJson(data.classifyList)
                m_2.d(AppGlobal.application, "ai_art_sp", Context.MODE_PRIVATE, "homepageDataCache", json)
                if (!data.bannerList.isNullOrEmpty()) {
                    val json1 = AppGlobal.gson.toJson(data.bannerList)
                    m_2.d(AppGlobal.application, "ai_art_sp", Context.MODE_PRIVATE, "homepageBannerCache", json1)
                }
                if (!data.list.isNullOrEmpty()) {
                    val json2 = AppGlobal.gson.toJson(data.list)
                    m_2.d(AppGlobal.application, "ai_art_sp", Context.MODE_PRIVATE, "homepageSortCache", json2)
                }
                mergeHomepageData(data.classifyList, data.bannerList, data.list)
            },
            { code, msg ->
                Log.e("HomePageVm", "error code $code , msg = $msg")
            }
        )
    }

    /**
     * Publishes nothing when the class list is null or empty. When banners and sort entries are
     * both present, the result follows the sort list's order. Each entry with a non-blank type
     * adds the banner whose bannerCode matches its code if isBanner() is true, and otherwise the
     * class whose classify code matches; unmatched codes are dropped. For example, entries [banner
     * b1, class c2, blank type, class c9] with no c9 class give [b1, c2]. Otherwise the class list
     * is published as is.
     */
    fun mergeHomepageData(
        homepageData: List<ModeBean>?,
        bannerData: List<BannerItemBean>?,
        hotClassifyData: List<SortBean>?
    ) {
        val result = mutableListOf<HomepageData>()
        if (!homepageData.isNullOrEmpty()) {
            if (!bannerData.isNullOrEmpty() && !hotClassifyData.isNullOrEmpty()) {
                // associateBy keeps the last element for a repeated key, so with duplicate codes
                // only the last class or banner can appear.
                val homepageDataMap = homepageData.associateBy { it.classify?.code }
                val bannerDataMap = bannerData.associateBy { it.bannerCode }

                for (i in hotClassifyData) {
                    if (i.type.isNullOrBlank()) continue else {
                        if (i.isBanner()) {
                            bannerDataMap[i.code]?.let {
                                result.add(it)
                            }
                        } else {
                            homepageDataMap[i.code]?.let {
                                result.add(it)
                            }
                        }
                    }
                }
            } else {
                result.addAll(homepageData)
            }
            // This assigns the LiveData field, which the homepageData parameter shadows inside
            // this method.
            this.homepageData.value = result
        }
    }
}
