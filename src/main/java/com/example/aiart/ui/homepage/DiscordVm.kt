/*
 * A view model that asks the server for the current user's Discord binding info and caches the
 * response as JSON in private shared preferences. It also sends a Discord code to bind the account
 * and reports the outcome through discordBound. prepare, queryBindStatus and loadDiscordInfo all
 * run the same cache request. Both requests go through requestInScope with this view model as
 * scope, a request block, a success block and a failure block.
 */
package com.example.aiart.ui.homepage

import android.content.Context
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.utils.AppGlobal
import com.google.gson.GsonBuilder
import unnamed.buildAndPut

class DiscordVm:BaseViewModel() {
    /**
     * Set to true when the bind request succeeds and to false when it fails; the cache query never
     * touches it.
     */
    val discordBound = MutableLiveData<Boolean>()

    /** discordBound under the name the bind dialog observes. */
    val bindResult: MutableLiveData<Boolean> get() = discordBound

    /**
     * The names the screens use for cacheDiscordInfo: the bind dialog before binding, the main
     * screen on each start and the paywall.
     */
    fun prepare() = cacheDiscordInfo()

    fun queryBindStatus() = cacheDiscordInfo()

    fun loadDiscordInfo() = cacheDiscordInfo()

    /**
     * Sends a JSON body holding the user id from AppGlobal and the given code.
     */
    fun bindDiscord(discordCode: String) {
        requestInScope(
            this,
            {
                val paramsBuilder = JsonRequestBody.ParamsBuilder().apply {
                    putString("userId", AppGlobal.getUserId())
                    putString("discordCode", discordCode)
                }
                RequestServerApiInterface.service.bindDiscordLink(paramsBuilder.build().toRequestBody())
            },
            {
                discordBound.value = true
            },
            { _, _ ->
                discordBound.value = false
            },
            isShowError = false)
    }

    /**
     * Serializes the query result back to JSON with a default Gson and stores it under discordInfo
     * in ai_art_sp; apply writes asynchronously, and both a serialization error and a failed
     * request are dropped, leaving any earlier cached value untouched.
     */
    fun cacheDiscordInfo() {
        requestInScope(
            this,
            {
                RequestServerApiInterface.service.queryDiscordBindInfo(JsonRequestBody.ParamsBuilder().buildAndPut("userId"))
            },
            {
                try {
                    val discordInfo = GsonBuilder().create().toJson(it)
                    AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                        .edit().putString("discordInfo", discordInfo)
                        .apply()
                } catch (e: Exception) {
                    // 忽略缓存失败
                }
            },
            { _, _ ->
            },
            isShowError = false)
    }
}
