/*
 * Drives the inspiration screen by paging gallery results for a search text, loading style
 * categories and fetching the user's remaining free generations, and exposes each result through
 * LiveData. getGallery must run before loadMoreGallery because it resets the shared page counter.
 * Both paths send that counter through getGalleryWithRetry and increment it after each successful
 * page. The same callbacks set isLoading and isLastPage, so the screen can tell when to ask for
 * more. The first page goes to exampleList and later pages go to exampleMoreList.
 */
package com.example.aiart.ui.inspiration.vm

import android.content.Context
import android.util.Log

import androidx.core.util.h_2
import androidx.core.util.i_2
import androidx.lifecycle.MutableLiveData

import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.InsGalleryBean
import com.ai.lib.network.server.response_model.InspirationStyleBean
import com.ai.lib.network.server.response_model.InspirationStyleFatherBean
import com.ai.lib.network.server.response_model.RemainFreeGenerationTimes
import com.ai.lib.utils.AppGlobal
import com.example.loglib.AILog

import base.BaseViewModel

class InspirationVm : BaseViewModel() {

    /**
     * Kept private and exposed only through getStyleList, which hands out this same mutable
     * instance.
     */
    private val styleList = MutableLiveData<List<InspirationStyleBean>>()

    val exampleList by lazy { MutableLiveData<List<InsGalleryBean>>() }

    val exampleMoreList by lazy { MutableLiveData<List<InsGalleryBean>>() }

    var isLoading = false
    var isLastPage = false
    /**
     * The next page to request, read when the request block runs: a value of 3 sends page 3 and
     * becomes 4 only after that page succeeds.
     */
    var page = 1
    var remainFreeGenerationTimes = MutableLiveData<RemainFreeGenerationTimes>()

    fun getGallery(searchKey: String) {
        Log.d("InspirationVm", "getGallery")
        page = 1
        getGalleryWithRetry(searchKey, {
            isLoading = true
        }, {
            exampleList.value = it
            isLoading = false
            // Pages hold at most 10 items, so a short page ends paging: 7 items sets isLastPage,
            // while exactly 10 leaves it false even if nothing follows.
            isLastPage = it.isEmpty() || it.size < 10
            page++;
            dismissLoading.postValue(false)
        }, { _: Int, _: String ->
            isLoading = false
            dismissLoading.postValue(false)
        })
    }

    fun getGalleryWithRetry(
        searchKey: String,
        startCb: () -> Unit,
        success: (List<InsGalleryBean>) -> Unit,
        fail: (errorCode: Int, errorStr: String) -> Unit
    ) {
        // startCb runs inside the request block, so isLoading turns true only once the request
        // starts; success and fail are passed through unchanged.
        requestInScope({
            Log.d("InspirationVm", "getGalleryWithRetry start request")
            startCb()
            // The pageSize of 10 sent here must match the size checks in the success callbacks.
            val params = JsonRequestBody.ParamsBuilder()
                .putNumber("page", page)
                .putNumber("pageSize", 10)
                .putString("prompt", searchKey)
                .build().toRequestBody()

            RequestServerApiInterface.api.searchVector(params)
        }, success, fail)

    }

    fun getStyleList(): MutableLiveData<List<InspirationStyleBean>> {
        return styleList
    }

    fun getStyles() {
        Log.d("InspirationVm", "get Styles")

        requestInScope(block = {
            RequestServerApiInterface.api.queryStyleClassify()
        }, success = {
            val result = mutableListOf<InspirationStyleBean>()
            for (styleFather in it) {
                val img = styleFather.img
                if (img != null)
                    // Each category's images are inserted at index 0, so later categories come
                    // first: [a1,a2] then [b1] gives [b1,a1,a2]. Categories with a null img are
                    // skipped.
                    result.addAll(0, img)
            }
            getStyleList().value = result;
        }, error = { _, _ -> })
    }


    /**
     * Unlike getGallery, this keeps page as it is, so it continues after the last successful load,
     * and a failure leaves page unchanged so the same page is requested next time.
     */
    fun loadMoreGallery(searchKey: String) {
        Log.d("InspirationVm", "loadMoreGallery")
        getGalleryWithRetry(searchKey, {
            isLoading = true
        }, {
            exampleMoreList.value = it
            isLoading = false
            isLastPage = it.isEmpty() || it.size < 10
            page++;
            dismissLoading.postValue(false)
        }, { _: Int, _: String ->
            isLoading = false
            dismissLoading.postValue(false)
        })
    }

    /** The generate buttons ask for the free generations left under this name. */
    @JvmName("requestRemainFreeGenerationTimes")
    fun getRemainFreeGenerationTimes() = remainFreeGenerationTimes()

    fun remainFreeGenerationTimes() {
        requestInScope({
            // The userId is read from the ai_art_sp preferences on every call.
            val userId = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getString("userId", "")
            val request = JsonRequestBody.ParamsBuilder().putString("userId", userId).build().toRequestBody()
            RequestServerApiInterface.api.queryRemainTimes(request)
        }, {
            // log and store the remaining count in shared preferences
            val remainTimes = it.remainTimes
            i_2.f("setSharedIntPreferences  ", "remainFreeGenerationTimes", "  ", remainTimes, AILog.tag("SpUtils"))
            h_2.d(AppGlobal.application, "ai_art_sp", 0, "remainFreeGenerationTimes", remainTimes)
            // postValue delivers on the main thread, after the preference write above has already
            // run.
            remainFreeGenerationTimes.postValue(it)
        }, { _, _ -> }, isShowDialog = true)

    }
}
