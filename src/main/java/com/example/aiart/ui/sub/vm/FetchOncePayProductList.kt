/*
 * Builds a JSON request body holding the user id saved in the app's shared preferences and sends
 * it to the server's one-time product query. The raw API response is returned unchanged to the
 * caller.
 */
package com.example.aiart.ui.sub.vm

import android.content.Context
import android.content.SharedPreferences
import com.ai.lib.model.OncePayProductBean
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.utils.AppGlobal

/**
 * 发送请求：获取一次性产品列表
 */
suspend fun fetchOncePayProductList(): APIResponse<ArrayList<OncePayProductBean>> {
    val params = JsonRequestBody.ParamsBuilder()
    // Same preferences file that onOncePayProductListLoaded writes the fetched list into.
    val sp: SharedPreferences = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
    params.putString("userId", sp.getString("userId", ""))
    val body = params.build().toRequestBody()
    val response = RequestServerApiInterface.instance().queryOncePayProducts(body);
    return response
}
