/*
 * Success path of the one-time product fetch: serializes the list with Gson, logs it, caches that
 * JSON in shared preferences, then posts true to resultLiveData.
 */
package com.example.aiart.ui.sub.vm

import android.content.Context
import com.ai.lib.model.OncePayProductBean
import com.ai.lib.utils.AppGlobal
import com.example.loglib.AILog
import com.google.gson.GsonBuilder

fun PurchaseViewModel.onOncePayProductListLoaded(products: ArrayList<OncePayProductBean>) {
    AILog.tag(logTag2).i("requestOncePayProductList success ")
    val text: String = GsonBuilder().create().toJson(products)
    AILog.tag(logTag2).i("requestOncePayProductList success $text")
    val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
    // apply() updates the in-memory preferences at once, so observers of true can read the cache.
    sp.edit().putString("once_pay_product_list", text).apply()
    resultLiveData.postValue(true)
}
