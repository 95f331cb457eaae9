/*
 * Runs the Christmas-photo flow: it queries the remaining purchase count, fetches the one-time pay
 * product, creates a Google Play pay order, and decodes a chosen album image and re-saves it as a
 * JPEG. The three network methods share one pattern: read the stored userId, build a JSON body,
 * and pass that API call to request with success and error callbacks that store the result in a
 * field or LiveData. A caller would normally fetch oncePayProduct first, because
 * purchaseCreateOrder takes the product it supplies. The image method runs on the IO dispatcher
 * and reports through parseCustomAlbumPicResult.
 */
package com.example.aiart.ui.chris

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log
import androidx.constraintlayout.motion.widget.BitmapHashUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ai.lib.model.ChrisOncePayProductBean
import com.ai.lib.model.Constants
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.request
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.PurchaseCreateOrder
import com.ai.lib.utils.AppGlobal
import com.example.loglib.AILog
import com.google.gson.GsonBuilder
import base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LogUtils
import utils.CoroutineLauncher
import java.io.File
import java.io.FileOutputStream

class ChritmasVM : BaseViewModel() {

    private val tag = "ChritmasVM"
    /**
     * Set only by the success callback of purchaseCreateOrder; it stays null until an order has
     * been created.
     */
    var purchaseOrder: PurchaseCreateOrder? = null
        private set
    /**
     * Filled by requestChristmasWanfaOncePayProduct on success and also cached as JSON in shared
     * preferences; it is null before that.
     */
    var oncePayProduct: ChrisOncePayProductBean? = null

    /**
     * Stays null until remainChrisUnits succeeds, so null means not yet known rather than zero.
     */
    var remainPurchaseTimes: Int? = null

    /**
     * Posted true only when an order is created; nothing in this class posts false.
     */
    var purchaseSuccess = MutableLiveData<Boolean>()

    /**
     * Carries the image hash and the absolute path of the re-saved file; the hash becomes an empty
     * string when hashing returns null.
     */
    val parseCustomAlbumPicResult: MutableLiveData<Pair<String, String>> by lazy {
        MutableLiveData()
    }

    //请求套餐次数
    fun remainChrisUnits(
        homePageInfoCode: String,
    ) {
        // The first lambda builds the body and issues the call, success receives the parsed
        // response, and error receives a code and a message.
        request(
            {
                val userId = AppGlobal.application.getSharedPreferences(
                    "ai_art_sp",
                    Context.MODE_PRIVATE
                ).getString("userId", "")

                val builder = JsonRequestBody.ParamsBuilder()
                builder.putString("userId", userId)
                builder.putString("homePageInfoCode", homePageInfoCode)

                // The response's remainPostPurchaseTimes is copied into remainPurchaseTimes in the
                // success callback.
                RequestServerApiInterface.getInstance().queryRemainPostOpportunities(
                    builder.build().toRequestBody()
                )
            },
            success = {
                AILog.tag(tag)
                    .i("remainChrisUnits success count = ${it.remainPostPurchaseTimes}")
                remainPurchaseTimes = it.remainPostPurchaseTimes
            },
            error = { errorCode, msg ->
                AILog.tag(tag).e("remainChrisUnits error $errorCode, $msg")
                showErrorMsg(msg)
            }
        )
    }

    /**
     * 请求付费的相关信息
     */
    fun requestChristmasWanfaOncePayProduct(code: String) {
        request(
            {
                val userId = AppGlobal.application.getSharedPreferences(
                    "ai_art_sp",
                    Context.MODE_PRIVATE
                ).getString("userId", "")

                val builder = JsonRequestBody.ParamsBuilder()
                builder.putString("userId", userId)
                builder.putString("homepageInfoCode", code)

                RequestServerApiInterface.getInstance().queryPurchaseInfo(
                    builder.build().toRequestBody()
                )
            },
            success = {
                AILog.tag(tag).i("requestChristmasWanfaOncePayProduct success ")
                val gson = GsonBuilder().create().toJson(it)
                LogUtils.printLog("requestChristmasWanfaOncePayProduct success ", gson, tag)
                AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit()
                    .putString("once_pay_christmas_wanfa_product", gson).apply()

                oncePayProduct = it

                dismissLoading()
            },
            error = { errorCode, msg ->
                dismissLoading()
                AILog.tag(tag).i("requestOncePayProductList error $errorCode, $msg")
            }
        )
    }

    /**
     * 请求支付订单
     */
    fun purchaseCreateOrder(
        extJson: String,
        product: ChrisOncePayProductBean
    ) {
        request(
            {
                val userId = AppGlobal.application.getSharedPreferences(
                    "ai_art_sp",
                    Context.MODE_PRIVATE
                ).getString("userId", "")

                val builder = JsonRequestBody.ParamsBuilder()
                builder.putString("userId", userId)
                // The business type and pay way come from Constants and mark the order as a
                // one-time Christmas photo purchase paid through Google Play.
                builder.putNumber("busType", Constants.BUS_TYPE_ONE_PAY_CHRISTMASS_PHOTOS)
                builder.putString("extJson", extJson)
                builder.putNumber("payWay", Constants.PAY_WAY_GOOGLE_PLAY)
                builder.putString("productId", product.productId)

                RequestServerApiInterface.getInstance().createOncePayOrder(
                    builder.build().toRequestBody()
                )
            },
            success = {
                AILog.tag(tag).i("purchaseCreateOrder success ")
                purchaseOrder = it
                LogUtils.printLog("purchaseCreateOrder success ", GsonBuilder().create().toJson(it), tag)
                purchaseOrder?.developerPayload
                purchaseSuccess.postValue(true)
                dismissLoading.postValue(false)
            },
            error = { errorCode, msg ->
                AILog.tag(tag).i("purchaseCreateOrder error $errorCode, $msg")
                showErrorMsg(msg)
                dismissLoading.postValue(false)
            }
        )
    }

    /**
     * 只解析解码，不做OSS上传
     * @param imagePath 图片在磁盘上的绝对路径
     * @param resultFile 修正后的图片写入的目标位置
     */
    fun parseCustomAlbumPageImage(
        imagePath: String,
        resultFile: File,
    ) {
        // Decoding and file writing run on the IO dispatcher, which is why every LiveData update
        // here uses postValue.
        viewModelScope.launch(Dispatchers.IO) {
            showLoading.postValue("")
            Log.d(tag, "parseCustomAlbumPageImage start readBitmapFromUri....")
            // A missing file or an undecodable image gives a null bitmap, and then no result is
            // posted; only the loading is dismissed.
            val bitmap = File(imagePath).takeIf { it.exists() }
                ?.let { BitmapFactory.decodeFile(it.absolutePath) }
            if (bitmap != null) {
                Log.d(tag, "parseCustomAlbumPageImage start saveBitmapToFile.... path = ${resultFile.absolutePath}")
                // 重新创建目标文件，并以 JPEG(质量 80) 写入
                val absolutePath = resultFile.absolutePath
                // The branch either creates the file or deletes and then recreates it, so the
                // stream always opens on a freshly made target.
                if (!TextUtils.isEmpty(absolutePath)) {
                    try {
                        if (!CoroutineLauncher.isFileExists(absolutePath)) {
                            CoroutineLauncher.createOrExistsFile(absolutePath)
                        } else {
                            CoroutineLauncher.deleteFile(absolutePath)
                            CoroutineLauncher.createOrExistsFile(absolutePath)
                        }
                        // Compressing a 2000×1500 bitmap at quality 80 writes a new JPEG. Its size
                        // depends on the image, and the log after the write shows it.
                        val stream = FileOutputStream(File(absolutePath))
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                        stream.flush()
                        CoroutineLauncher.closeIO(stream)
                    } catch (e: Exception) {
                        // A failed write is only printed. The method still logs the file length
                        // and posts the result with the path.
                        e.printStackTrace()
                    }
                }
                Log.d(tag, "parseCustomAlbumPageImage End saveBitmapToFile, resultFile length ${resultFile.length()} bytes")
                // The hash is taken from the decoded bitmap in memory, not from the JPEG just
                // written, so it reflects the source pixels.
                val hashCode = BitmapHashUtils.getBitmapHash(bitmap)
                Log.d(tag, "parseCustomAlbumPageImage hashCode : $hashCode")
                // No dismiss is posted on this path, so the observer of the result receives the
                // pair while loading is still shown.
                parseCustomAlbumPicResult.postValue(Pair(hashCode ?: "", resultFile.absolutePath))
            } else {
                dismissLoading.postValue(false)
            }
        }
    }
}
