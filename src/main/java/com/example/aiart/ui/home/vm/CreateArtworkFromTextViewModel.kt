/*
 * Backs the text-to-artwork page by holding its state in MutableLiveData fields that the screen
 * observes. Style lists, reference image lists and inspired prompts come from JSON kept under the
 * "ai_art_sp" preferences where possible; otherwise they come from server calls made through
 * requestInScope, and the answers are handed on as JSON under the same keys. Several public entry
 * points (startGenerate, checkRemainFreeGenerationTimes, queryRemainFreeGenerationTimes) issue the
 * same remaining-times request, which also drives isLoading. Album images are decoded on the IO
 * dispatcher and reach observers through the lazily created parseResult, and generation records
 * are read from GenerationRecordDao by log id.
 */
package com.example.aiart.ui.home.vm

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.constraintlayout.motion.widget.f_2
import androidx.core.util.h_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.m_2
import androidx.navigation.r_2
import base.BaseViewModel
import com.ai.lib.model.ReferenceInitImage
import com.ai.lib.model.SystemPhotoData
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.InspirePrompt
import com.ai.lib.network.server.response_model.RemainFreeGenerationTimes
import com.ai.lib.network.server.response_model.StylePrompt
import com.ai.lib.utils.AppGlobal
import com.example.aiart.Drawable2
import com.example.aiart.room.entity.GenerationRecord
import com.example.loglib.AILog
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import data.dao.GenerationRecordDao
import kotlin.random.Random
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import tracking.EventTracker
import unnamed.LogUtils

open class CreateArtworkFromTextViewModel : BaseViewModel() {
    private val tag = "CreateArtworkFromTextViewModel"
    var retryCount = 0
    /**
     * Can change up to twice per queryStyleList call: first from the cached JSON or the built-in
     * resource, then from the server answer.
     */
    var stylePrompts = MutableLiveData<ArrayList<StylePrompt>>()
    var promptText = MutableLiveData<String>()
    var progress = MutableLiveData<Int>()
    var selectedStyle = MutableLiveData<StylePrompt>()
    /**
     * pickRandomInspiredPrompt compares each new pick with this value so that the shown prompt
     * changes on every call when the list has more than one item.
     */
    var inspiredPrompt = MutableLiveData<String>()
    var referenceInitImage = MutableLiveData<ReferenceInitImage>()
    var albumPhoto = MutableLiveData<SystemPhotoData?>()
    var generationRecord = MutableLiveData<GenerationRecord>()
    var pendingCount = MutableLiveData<Int?>()
    var lastLogId = MutableLiveData<String>()
    /**
     * Posted with the whole server answer after each successful remaining-times request; a failed
     * request leaves it unchanged.
     */
    var remainFreeGenerationTimes = MutableLiveData<RemainFreeGenerationTimes>()

    /** The reference photo chosen for the next generation; null when none. */
    var referencePhoto = MutableLiveData<SystemPhotoData?>()

    /** A prompt that came from the prompt builder, kept while the prompt box still holds it. */
    var recommendPrompt = MutableLiveData<String>()

    var generateClicked = MutableLiveData<Boolean>()

    /** The stored aspect ratio and step count, loaded by [loadConfig]. */
    var aspectRatioType = MutableLiveData<String?>()
    var steps = MutableLiveData<Int>()

    /** Steps asked for before subscribing; applied once the subscription succeeds. */
    var pendingSteps = 0

    /** An album image and its hash, as [parseAlbumImage] hands them on. */
    val pickedImage: MutableLiveData<Pair<String?, String>> get() = parseResult.value

    /** Loads what the page offers: the styles, the reference images and an inspired prompt. */
    fun loadData() {
        // The three loads are independent. Only queryStyleList may publish a value synchronously,
        // taken from the cache or the raw resource, before its request finishes.
        queryStyleList()
        queryReferenceInitImageList()
        getInspiredPromptList()
    }

    /** Publishes the stored aspect ratio and step count. */
    fun loadConfig() {
        // Mode 0 is Context.MODE_PRIVATE; the same preferences name is used by every cache lookup
        // in this class.
        val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
        // When nothing is stored, observers receive an empty string, not null.
        aspectRatioType.value = sp.getString("ca_choose_aspect_ratio", "")
        // With no stored choice, the step count falls back to Constants.FREE_STEP.
        steps.value = sp.getInt("ca_choose_steps", com.ai.lib.model.Constants.FREE_STEP)
    }

    /**
     * 入口提示是否仍在显示，初始为 true。
     */
    var entryPromptShown = MutableLiveData<Boolean>().apply { value = true }

    /**
     * 入口提示仍在显示时将其关闭，并上报一次 `TxtToArtPgEntPrmpt` 埋点。
     */
    fun dismissEntryPrompt() {
        // The comparison with true also covers a null value; after the first call the flag is
        // false, so later calls do nothing.
        if (entryPromptShown.value == true) {
            entryPromptShown.value = false
            EventTracker.requestEvent("TxtToArtPgEntPrmpt")
        }
    }

    /** The user typed a prompt: the entry prompt closes (reported once). */
    fun onTextEntered() = dismissEntryPrompt()

    /** Asks again for the user's info (stored) and the free generations left, e.g. after paying. */
    fun refreshUserInfo() {
        com.ai.lib.manager.UserManager.queryUserInfo(null, null, true)
        remainFreeGenerationTimes()
    }

    /** "Get inspiration": another inspired prompt. */
    fun loadInspiredPromptList() = getInspiredPromptList()

    /** A subscription bought from the page: what the user may do now is fetched again. */
    fun onPurchased() = refreshUserInfo()

    /**
     * Set to true when the remaining-times request block runs, and set back to false in both the
     * success and the error callbacks.
     */
    val isLoading = MutableLiveData<Boolean>()
    /** The loading flag under the name the play screens observe. */
    val loading: MutableLiveData<Boolean> get() = isLoading

    /** Asks the server for the remaining free generations; the play screens use these names. */
    fun queryRemainFreeGenerationTimes() = remainFreeGenerationTimes()

    /**
     * Same request as startGenerate and queryRemainFreeGenerationTimes; only the name differs.
     */
    fun checkRemainFreeGenerationTimes() = remainFreeGenerationTimes()

    /** Generating starts from the remaining-times answer: its observer generates or shows the limit. */
    fun startGenerate() = remainFreeGenerationTimes()
    /**
     * logId must not be null, because the !! inside the coroutine throws otherwise. The record
     * found (possibly null) is delivered with postValue.
     */
    fun queryGenerationPicSource(
        logId: String?,
        generationRecordDao: GenerationRecordDao
    ) {
        viewModelScope.launch {
            Log.i(tag, "query one record, logId ：$logId")
            val record = generationRecordDao.findByLogId(logId!!)
            generationRecord.postValue(record)
        }
    }

    /**
     * Once the cached list is present, the server is not asked again: every call only draws
     * another prompt from the cached list. Without the cache, the server list is used for the pick
     * first and then handed to m_2.d as JSON under the key read here. Errors are ignored, so the
     * prompt stays unchanged.
     */
    fun getInspiredPromptList() {
        val listCache = AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
            .getString("ca_inspired_prompt_list", "")
        if (!TextUtils.isEmpty(listCache)) {
            val promptList = r_2.a().fromJson<ArrayList<InspirePrompt>>(
                listCache,
                object : TypeToken<ArrayList<InspirePrompt>>() {
                }.type
            )

            pickRandomInspiredPrompt(promptList)
        } else {
            requestInScope(
                block = {
                    RequestServerApiInterface.getInstance().queryPromptList()
                },
                success = {
                    pickRandomInspiredPrompt(it)

                    m_2.d(
                        AppGlobal.application,
                        "ai_art_sp",
                        0,
                        "ca_inspired_prompt_list",
                        GsonBuilder().create().toJson(it)
                    )
                },
                error = { code, msg ->
                },
                true
            )
        }
    }


    fun pickRandomInspiredPrompt(remindItems: ArrayList<InspirePrompt>) {
        val lastInspiredPrompt = inspiredPrompt.getValue()
        val itemCount = remindItems.size
        // Any item may be picked; an empty list leaves the prompt as it is.
        if (itemCount == 0) return
        // Example with texts [A, B, C] and B shown: if index 1 (B) comes up, index 0 gives A. If
        // index 0 comes up while A is shown, index 1 gives B. With [A] alone and A shown, (0 + 1)
        // % 1 = 0 keeps A.
        val randomIndex = Random.Default.nextInt(itemCount)
        val promptText = remindItems.get(randomIndex).text
        if (promptText != lastInspiredPrompt) {
            inspiredPrompt.setValue(promptText)
        } else {
            // When the pick matches the prompt already shown, a neighbour is used instead so the
            // prompt changes. Index 0 steps forward (a single item stays as it is), and any other
            // index steps back.
            if (randomIndex == 0) {
                inspiredPrompt.setValue(remindItems.get((randomIndex + 1) % itemCount).text)
            } else {
                inspiredPrompt.setValue(remindItems.get(randomIndex - 1).text)
            }
        }
    }

    /**
     * Nothing here publishes the answer to referenceInitImage. It is only handed to m_2.d under
     * the key checked below, so once that key holds any text, the request is skipped on later
     * calls.
     */
    fun queryReferenceInitImageList() {
        val referenceInitImagesCache = AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
            .getString("ca_reference_init_image_list", "")

        if (!TextUtils.isEmpty(referenceInitImagesCache)) {
            return
        }
        requestInScope(
            block = {
                RequestServerApiInterface.getInstance().queryInitImages()
            },
            success = {
                m_2.d(
                    AppGlobal.application,
                    "ai_art_sp",
                    0,
                    "ca_reference_init_image_list",
                    GsonBuilder().create().toJson(it)
                )
            },
            error = { code, msg ->
            },
            false
        )
    }

    /**
     * Order matters: the cached JSON is tried first, then the artwork_style raw resource, and the
     * server request is always made afterwards. Its answer replaces whatever was published and is
     * handed on for the next call.
     */
    fun queryStyleList() {
        val styleListKey = "ca_style_list"
        val styleListCache = AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
            .getString(styleListKey, "")

        var localStylePrompts: ArrayList<StylePrompt>? = null
        if (!TextUtils.isEmpty(styleListCache)) {
            // Malformed cached JSON is swallowed here, leaving localStylePrompts null so the
            // built-in resource is used instead.
            try {
                localStylePrompts = GsonBuilder().create().fromJson<ArrayList<StylePrompt>>(
                    styleListCache,
                    object : TypeToken<ArrayList<StylePrompt>>() {
                    }.type
                )
            } catch (e: Exception) {
                // do nothing
            }
        }

        if (localStylePrompts != null) {
            stylePrompts.value = localStylePrompts
        } else {
            // 没有可用缓存时读取内置的风格列表
            val type = object : TypeToken<ArrayList<StylePrompt>>() {
            }.type
            val context = AppGlobal.application
            var styleString = ""
            try {
                // The stream's available() count sets the buffer size, and the bytes are decoded
                // as UTF-8.
                val stream = context.resources.openRawResource(Drawable2.artwork_style)
                val bytes = ByteArray(stream.available())
                stream.read(bytes)
                styleString = String(bytes, Charsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If reading failed or the resource was empty, stylePrompts keeps its previous value
            // until the server answers.
            if (styleString.length > 0) {
                localStylePrompts =
                    GsonBuilder().create().fromJson<ArrayList<StylePrompt>>(styleString, type)
                stylePrompts.value = localStylePrompts
            }
        }

        requestInScope(
            block = {
                RequestServerApiInterface.getInstance().queryStylePrompts()
            },
            success = {
                stylePrompts.value = it

                val stylePromptListString: String? = GsonBuilder().create().toJson(it)
                Log.i(tag, "stylePromptListString = $stylePromptListString")
                //缓存提示词数据
                m_2.d(
                    AppGlobal.application,
                    "ai_art_sp",
                    0,
                    styleListKey,
                    stylePromptListString
                )
            },
            error = { code, msg ->
                Log.i(tag, "code: $code, msg: $msg")
            }

        )
    }

    /**
     * Linear search where the first match wins and null means no match. Example: with codes [a, b,
     * a] and styleCode "a", the element at index 0 is returned.
     */
    fun findStyleByCode(
        stylePrompts1: ArrayList<StylePrompt>,
        styleCode: String
    ): StylePrompt? {
        var stylePrompt: StylePrompt? = null
        for (tempStylePrompt: StylePrompt in stylePrompts1) {
            if (styleCode.contentEquals(tempStylePrompt.code)) {
                stylePrompt = tempStylePrompt
                break
            }
        }
        return stylePrompt
    }


    /**
     * If the stream cannot be opened or decodeStream returns null, nothing is posted, so observers
     * get no signal that the image failed.
     */
    fun parseAlbumImage(imagePath: String?) {
        // Decoding and hashing run on Dispatchers.IO rather than the main thread, so the result is delivered
        // with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            val context = AppGlobal.application

            var bitmap: Bitmap? = null
            val contentResolver = context.contentResolver
            val uri = Uri.parse(imagePath)
            if (uri != null) {
                try {
                    bitmap =
                        BitmapFactory.decodeStream(contentResolver.openInputStream(uri))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (bitmap != null) {
                // 计算图片的哈希值
                val hashCode = f_2.i(bitmap) ?: ""
                LogUtils.logValue("hashCode : ", hashCode, "bitmapHashCode")
                parseResult.value.postValue(
                    Pair(
                        imagePath,
                        hashCode
                    )
                )
            }
        }
    }

    /**
     * Created on first access, whether that comes through pickedImage or parseAlbumImage. The Lazy
     * holder itself is exposed, so callers go through .value.
     */
    val parseResult: Lazy<MutableLiveData<Pair<String?, String>>> = lazy { MutableLiveData() }

    /**
     * The request body carries the stored userId, or an empty string when none is stored. On
     * success, remainTimes is logged, handed to h_2.d under the key "remainFreeGenerationTimes"
     * and the whole answer is posted. On error, only the loading flag is cleared. Observers of
     * remainFreeGenerationTimes therefore hear only about successful answers.
     */
    fun remainFreeGenerationTimes() {
        requestInScope(
            block = {
                isLoading.value = true
                val builder = JsonRequestBody.ParamsBuilder()
                val userId: String? =
                    AppGlobal.application.getSharedPreferences("ai_art_sp", 0).getString("userId", "")
                builder.putString("userId", userId)
                val requestBody = builder.build().toRequestBody()
                RequestServerApiInterface.getInstance().queryRemainTimes(requestBody)
            },
            success = {
                val remainTimes = it.remainTimes
                // 记录日志并保存剩余免费生成次数
                androidx.core.util.i_2.f(
                    "setSharedIntPreferences  ",
                    "remainFreeGenerationTimes",
                    "  ",
                    remainTimes,
                    AILog.tag("SpUtils")
                )
                h_2.d(AppGlobal.application, "ai_art_sp", 0, "remainFreeGenerationTimes", remainTimes)
                Log.d(tag, "remainFreeGenerationTimes success " + it.remainTimes)
                remainFreeGenerationTimes.postValue(it)
                isLoading.value = false
            },
            error = { code, msg ->
                Log.d(
                    tag,
                    "remainFreeGenerationTimes failed"
                )
                isLoading.value = false
            },
            true
        )
    }
}
