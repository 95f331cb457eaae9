/*
 * Backs the generation page. loadData first shows styles cached as JSON in the "ai_art_sp"
 * preferences, then starts three independent requests for style tags, creation recommendations and
 * typed prompts, each posting into its own LiveData. A successful non-empty style reply overwrites
 * the cache, so the next load starts from it. Search, remaining-times and ad-reward flows post
 * into searchPrompts and remainTimesData. Album picks are decoded on the IO dispatcher and posted
 * with a hash string to parseResult. The getters below the fields return the same LiveData objects
 * under the page's names, so both names refer to one holder.
 */
package com.example.aiart.ui.inspiration.generate

import analytics.EventTracker
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.CreationRecmdBean
import com.ai.lib.network.server.response_model.GenerateStyleResp
import com.ai.lib.network.server.response_model.RecommendPromptBean
import com.ai.lib.network.server.response_model.RemainFreeGenerationTimes
import com.ai.lib.network.server.response_model.SearchPromptBean
import com.ai.lib.network.server.response_model.SearchPromptResp
import com.ai.lib.utils.AppGlobal
import com.example.loglib.AILog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GenerateV2Vm : BaseViewModel() {

    companion object {
        /**
         * Preferences key under which the last non-empty style list is stored as JSON and read
         * back at the start of loadData.
         */
        const val KEY_GENERATE_STYLE_V2 = "generatePageStylesV2"

        /**
         * Preferences key read inside the style request; a non-blank value sets hasUserNetwork and
         * allows the first-style event.
         */
        const val KEY_USER_NETWORK = "userNetwork"
    }

    val logger = AILog.tag("GenerateV2Vm").build()

    /**
     * Gets the cached list at once through value in loadData and the server list later through
     * postValue, so observers may see two emissions.
     */
    var styleList = MutableLiveData<List<GenerateStyleResp>>()

    var remainTimesData = MutableLiveData<RemainFreeGenerationTimes>()

    /**
     * 是否已上报首次展示风格
     */
    private var firstStyleShown = false

    var wanfaList = MutableLiveData<List<CreationRecmdBean>>()

    var randomPromptList = MutableLiveData<List<RecommendPromptBean>>()

    /** 搜索提示词列表 */
    val searchPrompts = MutableLiveData<List<SearchPromptBean>>()


    val albumImageData = MutableLiveData<Pair<String, String>>()

    var loadingFlag = MutableLiveData<Boolean>()

    /**
     * 相册选取图片的结果
     */
    val parseResult by lazy {
        MutableLiveData<Pair<String, String>>()
    }

    /**
     * Recomputed on every style request from the stored KEY_USER_NETWORK string; it stays false
     * until that request body first runs.
     */
    private var hasUserNetwork = false

    /** The page's names for the data above. */
    val styles get() = styleList
    val recommendList get() = wanfaList
    /** The "surprise me" prompts under the name the dice handler reads. */
    val recommendPrompts get() = randomPromptList
    val remainTimes get() = remainTimesData
    val loading get() = loadingFlag
    /**
     * Returns parseResult itself, so reading cropRequest also creates the lazy holder.
     */
    val cropRequest get() = parseResult

    /** Whether the last load already knew the user's install network (then styles were reported). */
    val isUsedAmpInfo get() = hasUserNetwork

    /** The chosen (tagCode, styleCode); an empty style code means no style. */
    val selectedStyle = MutableLiveData<Pair<String?, String>>()

    /**
     * A rewarded ad was watched: today's count ("date=count" under watchAdCountToday) goes up and
     * the generation goes on through the remaining-times check.
     */
    fun onAdWatched() {
        val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", MODE_PRIVATE)
        val today = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(java.util.Date())
        // The stored entry is split on "=". If its first part equals today and its second is "2",
        // count is 2 and "today=3" is written. A different day, a missing entry or an unparsable
        // count restarts at 0, so "today=1" is written.
        val saved = sp.getString("watchAdCountToday", "")?.split("=")
        val count = if (saved?.getOrNull(0) == today) saved.getOrNull(1)?.toIntOrNull() ?: 0 else 0
        sp.edit().putString("watchAdCountToday", "$today=${count + 1}").apply()
        // Runs after the increment is stored, so the server query follows the saved count.
        remainFreeGenerationTimes()
    }

    /** Looks up prompts matching the typed text; loading is signalled first. */
    fun getSearchPrompts(input: String?) {
        // Raised before the request; results reach searchPrompts only through the two callback
        // objects.
        loadingFlag.postValue(true)
        requestInScope({ querySearchPrompts(input) }, SearchPromptsSuccess(this), SearchPromptsError(this))
    }

    /**
     * Asks the server how many free generations remain for the stored userId, saves the count
     * under remainFreeGenerationTimes and posts the full response; errors are ignored by the empty
     * lambda.
     */
    fun remainFreeGenerationTimes() {
        requestInScope(
            this,
            {
                val builder = JsonRequestBody.ParamsBuilder()
                val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", MODE_PRIVATE)
                // A missing userId is sent as an empty string, because that is the default passed
                // to getString.
                builder.putString("userId", sp.getString("userId", ""))
                val paramsBody = builder.build().toRequestBody()
                return@requestInScope RequestServerApiInterface.get().queryRemainTimes(paramsBody)
            },
            { it ->
                setSharedIntPreferences(
                    AppGlobal.application,
                    "ai_art_sp",
                    "remainFreeGenerationTimes",
                    it.remainTimes
                )
                remainTimesData.postValue(it)
            },
            { _, _ -> }, isShowLoading = true
        )
    }

    /**
     * The cache is read first, then three requests start one after another without waiting, so
     * their replies may arrive in any order.
     */
    override fun loadData(savedInstanceState: Bundle?, bundle: Bundle?) {

        /**
         * 优先从本地读取样式
         */
        val listString = AppGlobal.application.getSharedPreferences("ai_art_sp", MODE_PRIVATE)
            .getString(KEY_GENERATE_STYLE_V2, "")
        // A blank or missing cache yields null, so nothing is set and observers wait for the
        // server list.
        val list = if (listString?.isNotBlank() == true) {
            Gson().fromJson<List<GenerateStyleResp>>(
                listString,
                object : TypeToken<List<GenerateStyleResp>>() {}.type
            )
        } else {
            null
        }
        if (!list.isNullOrEmpty()) {
            // Uses value rather than postValue so the cached list is visible before any request
            // returns; LiveData allows this only on the main thread.
            styleList.value = list
        }

        requestInScope(
            this,
            {
                val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", MODE_PRIVATE)
                val userNetWork = sp.getString(KEY_USER_NETWORK, "")
                hasUserNetwork = !userNetWork.isNullOrBlank()
                // The flag makes the event fire at most once per view model, and only when the
                // install network is already known.
                if (hasUserNetwork && !firstStyleShown) {
                    firstStyleShown = true
                    // 首次展示风格上报
                    EventTracker.logEvent("AIArtPgFirstStyleShw")
                }
                RequestServerApiInterface.get().queryStyleTags()
            },
            {
                // Posted even when empty, but only a non-empty list overwrites the cache, so an
                // empty reply leaves the previous cache for the next load.
                styleList.postValue(it)
                if (it.isNotEmpty()) {
                    val style = AppGlobal.gson.toJson(it)
                    setSharedStringPreferences(
                        AppGlobal.application,
                        "ai_art_sp",
                        KEY_GENERATE_STYLE_V2,
                        style
                    )
                }
            },
            {code, msg ->
                logger.e("error code $code , msg = $msg")
            }, isShowLoading = false
        )

        requestInScope(
            this,
            {
                val builder = JsonRequestBody.ParamsBuilder()
                val paramsBody = builder.build().toRequestBody()
                // Sent with an empty parameter body.
                RequestServerApiInterface.get().queryCreationRecommend(paramsBody)
            },
            {
                wanfaList.postValue(it)
            },
            { code, msg ->
                logger.e("error code $code , msg = $msg")
            },
            isShowLoading = false
        )

        requestInScope(
            this,
            {
                val builder = JsonRequestBody.ParamsBuilder()
                builder.putNumber("busType", 10)
                val paramsBody = builder.build().toRequestBody()
                RequestServerApiInterface.get().queryPromptsByType(paramsBody)
            },
            {
                // Only non-empty replies are posted, so randomPromptList keeps its earlier value
                // when the server returns nothing.
                if (!it.isNullOrEmpty()) {
                    randomPromptList.postValue(it)
                }
            },
            { code, msg ->
                logger.e("error code $code , msg = $msg")
            },
            isShowLoading = false
        )
    }

    /**
     * Suspends until the search call returns; a null input is handed to putString as it stands.
     */
    suspend fun querySearchPrompts(input: String?): APIResponse<SearchPromptResp> {
        val builder = JsonRequestBody.ParamsBuilder()
        builder.putString("keyword", input)
        val paramsBody = builder.build().toRequestBody()
        return RequestServerApiInterface.get().searchPromptMatch(paramsBody)
    }

    fun parseAlbumImage(imagePath: String) {
        // Opening and decoding run on the IO dispatcher, which is why the result is delivered with
        // postValue.
        viewModelScope.launch(Dispatchers.IO) {
            val context: Context = AppGlobal.application
            val uri: Uri = Uri.parse(imagePath)
            var bitmap: Bitmap? = null
            if (uri != null) {
                // Any failure while opening or decoding is printed and leaves bitmap null, so
                // nothing is posted.
                try {
                    val bis = context.contentResolver.openInputStream(uri)
                    bitmap = BitmapFactory.decodeStream(bis)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (bitmap != null) {
                // A null hash becomes an empty string, so parseResult still receives the path
                // paired with "".
                val str = bitmap.computeHash() ?: ""
                Log.d("bitmapHashCode", "hashCode : $str")
                parseResult.postValue(Pair(imagePath, str))
            }
        }
    }
}
