package com.ai.lib.billing

import ai.spark.net.buy.define.SparkProductBean
import android.content.Context
import android.text.TextUtils
import androidx.core.util.i_2
import androidx.navigation.r_2
import com.ai.lib.model.AvailableProductListBean
import com.ai.lib.model.QuerySubsSceneMedia
import com.ai.lib.model.SubPageMedia
import com.ai.lib.model.SubscriptionProductBean
import com.ai.lib.model.UnDeliverProduct
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.request
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.utils.AppGlobal
import com.example.loglib.AILog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import purchase.PurchaseRecord
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SubHelper {
    var availableProductList: AvailableProductListBean? = null
    val subscriptionProducts: MutableMap<String, SubscriptionProductBean> = mutableMapOf()
    val sparkProducts: MutableMap<String, SparkProductBean> = mutableMapOf()
    val productCache: MutableMap<String, PurchaseRecord> = mutableMapOf()
    val subPageMediaCache:MutableMap<String, SubPageMedia> = mutableMapOf()
    val sparkProductMap get() = sparkProducts
    val purchaseRecordMap get() = productCache
    val subPageMediaMap get() = subPageMediaCache
    /**
     * Converts micro-units to a price rounded half-up to two decimals, e.g. 1_234_567 micros gives
     * 1.23 and 2_995_000 gives 3.0.
     */
    fun microsToPrice(micros: Long): Double {
        // BigDecimal keeps the divide by one million exact, so rounding is applied once, at the
        // end.
        return BigDecimal(micros)
            .divide(BigDecimal(1_000_000L))
            .setScale(2, RoundingMode.HALF_UP)
            .toDouble()
    }
    /**
     * The paid subscription saved before delivery (BaseGpBuyViewModel.saveUnDeliver) whose delivery
     * is not confirmed yet, or null.
     */
    fun getUnDeliverSub(): UnDeliverProduct? {
        val json = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            .getString("unDeliverSub", "")
        if (json.isNullOrEmpty()) return null
        return try {
            Gson().fromJson<UnDeliverProduct>(json, GetUnDeliverSubToken().type)
        } catch (e: Exception) {
            null
        }
    }

    fun getSubscriptionProduct(productId: String?): SubscriptionProductBean? {
        // Null and blank ids both return null without touching the map.
        if (productId.isNullOrBlank()) {
            return null
        }
        return subscriptionProducts[productId]
    }
    fun getPriceSymbol(price: String): String {
        // Returns the text before the first digit, e.g. "$9.99" gives "$" and "US$ 4" gives "US$
        // ".
        return try {
            // Without any digit the symbol is empty
            val index = price.indexOfFirst { it.isDigit() }.let { if (it < 0) 0 else it }
            price.substring(0, index)
        }catch (e: Exception){
            e.printStackTrace()
            return ""
        }
    }
    fun getSparkProduct(productId: String?): SparkProductBean? {
        // Unlike getSubscriptionProduct, a blank id is still looked up here.
        if (productId == null) return null
        return sparkProducts[productId]
    }

    /**
     * Serves the in-memory copy when present; otherwise serves any stored copy and also fetches
     * from the server, so success can be called twice.
     */
    fun requestSubMedia(scene: String, playingCode: String, success: ((SubPageMedia) -> Unit)?, error: ((Int, String) -> Unit)?){
        // Playing media is cached per playing code; other scenes share one entry per scene name.
        val key = if(scene == QuerySubsSceneMedia.Playing.value){
            i_2.b(scene, playingCode)
        }else {
            scene
        }
        val cachedData = subPageMediaCache[key]
        if(cachedData == null) {
            // Deliver the stored copy first, then refresh it from the server
            val sharedPreferences =
                AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            // A missing key yields an empty string, which is treated as no stored copy.
            val jsonString = sharedPreferences.getString(key, "")
            if (jsonString != null) {
                val gson = Gson()
                val obj = if (TextUtils.isEmpty(jsonString)) null else {
                    gson.fromJson(
                        jsonString,
                        SubPageMedia::class.java
                    )
                }
                if (obj != null) {
                    subPageMediaCache[key] = obj
                    AILog.tag("logSub").d("SubMedia success from sp $key")
                    // Callbacks always run on the main dispatcher, whichever thread the result
                    // arrives on.
                    CoroutineScope(Dispatchers.Main).launch { success?.invoke(obj) }
                }
            }

            request({
                val paramsBuilder = JsonRequestBody.ParamsBuilder()
                paramsBuilder.putString("userId", AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getString("userId", ""))
                paramsBuilder.putString("scene", scene )
                paramsBuilder.putString("playingInfoCode", playingCode )
                val body = paramsBuilder.build().toRequestBody()
                RequestServerApiInterface.instance().querySubPageMedia(body)
            }, { result: SubPageMedia ->
                AILog.tag("logSub").d("SubMedia success from net $key")
                // The server result replaces both the memory entry and the stored copy under the
                // same key.
                subPageMediaCache[key] = result
                val toJson = Gson().toJson(result)
                AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit()
                    .putString(key, toJson).apply()
                CoroutineScope(Dispatchers.Main).launch {
                    success?.invoke(result)
                }
            }, { code, msg ->
                AILog.tag("logSub").i("requestSubscriptionProductList failed code:$code msg:$msg")
                // On failure the stored copy, if any, has already been delivered, so error may
                // follow a success.
                CoroutineScope(Dispatchers.Main).launch {
                    error?.invoke(code, msg)
                }

            }, false)
        }else {
            AILog.tag("logSub").d("SubMedia success from cached $key")
            CoroutineScope(Dispatchers.Main).launch { success?.invoke(cachedData) }
        }
    }

    /**
     * Loads the stored list first so subscriptionProducts is filled before the network reply, then
     * refreshes both.
     */
    fun requestSubscriptionProductList(success: ((AvailableProductListBean) -> Unit)?, error: (Int, String) -> Unit) {
        val sharedPreferences = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
        val jsonString = sharedPreferences.getString("sub_product_list_v1", "")
        if (!TextUtils.isEmpty(jsonString)) {
            val gson = r_2.a()
            val type = object : TypeToken<AvailableProductListBean>() {}.type
            // Stored JSON fills the map without calling success; only the server reply invokes it.
            availableProductList = gson.fromJson(jsonString, type)
            availableProductList?.list?.forEach {
                if (it != null) {
                    // Entries are keyed by productId; a later product with the same id replaces
                    // the earlier one.
                    subscriptionProducts[it.productId] = it
                }
            }
        }
        request({
            val paramsBuilder = JsonRequestBody.ParamsBuilder()
            paramsBuilder.putString("userId", AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getString("userId", ""))
            val body = paramsBuilder.build().toRequestBody()
            RequestServerApiInterface.instance().queryAvailableSubProducts(body)
        }, { result: AvailableProductListBean ->
            availableProductList = result
            // Products are added or replaced but never removed, so ids absent from the new list
            // stay in the map.
            result.list?.forEach {
                if (it != null) {
                    subscriptionProducts[it.productId] = it
                }
            }
            val toJson = GsonBuilder().create().toJson(result)
            AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit()
                .putString("sub_product_list_v1", toJson).apply()
            AILog.tag("logSub").i("requestSubscriptionProductList success")
            CoroutineScope(Dispatchers.Main).launch {
                success?.invoke(result)
            }
        }, { code, msg ->
            AILog.tag("logSub").i("requestSubscriptionProductList failed code:$code msg:$msg")
            CoroutineScope(Dispatchers.Main).launch {
                error.invoke(code, msg)
            }
        }, false)
    }
}
