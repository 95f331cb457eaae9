/*
 * Tracks one generation job from request to finished files. A draw or video request starts the job
 * and stores the server's logId, then progress polls and a final result query follow that id until
 * the server reports success or failure. Outcomes reach the screen through the MutableLiveData
 * fields, and analytics events record each step under the category, style and howToPlayCode the
 * caller sets. On success the result is saved as a GenerationRecord in Room, and image results
 * start a thumbnail download whose counters decide when downloadDoneLiveData fires.
 */
package com.example.aiart.ui.generate.vm

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ai.lib.eventbus.EventBusUtils
import com.ai.lib.eventbus.GetUserInfoEvent
import com.ai.lib.manager.QueryGenerateManager
import com.ai.lib.model.Constants
import com.ai.lib.model.GenerateState
import com.ai.lib.model.HowToPlay
import com.ai.lib.model.InitImage
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.DetailInfo
import com.ai.lib.network.server.response_model.GenerationResult
import com.ai.lib.network.server.response_model.PromptText
import com.ai.lib.network.server.response_model.RecommendImageBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.BaseRiskActivity
import com.example.aiart.ui.RiskPaddingTask
import com.example.aiart.room.AppDatabase
import com.example.aiart.room.entity.GenerationRecord
import com.example.loglib.AILog
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import m2.EventTracker
import n2.FileDownloader
import p2.BaseViewModel
import app.s3download.StorageUtils
import java.io.File
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref

class GeneratingViewModel : BaseViewModel() {
    /**
     * Both counters are reset by downFileFromS3 and raised by the download listener callbacks, one
     * per finished or failed file; checkAllDownloaded compares their sum to needDownloadCount.
     */
    var downloadedCount = 0
    var skippedDownloadCount = 0

    /**
     * Assigned only by queryGenerationResult when the server reports success, and read back there
     * to pick the details to download.
     */
    var generationResult: GenerationResult? = null

    /**
     * Gate checked at the start of queryGenerationResultProgress. Both query paths turn it off on
     * success and turn it back on for any state that is neither success nor failure. Only the
     * final query turns it off on failure.
     */
    var queryProgressEnabled = true
    /**
     * Set when a request is accepted and used for cost time in whole seconds: (now - start) /
     * 1000, so 95,400 ms later reports 95, because the division is integer.
     */
    var startTimeMillis: Long = 0
    /**
     * Copied from the generatingPicFromText argument and reported as "Model" in the success and
     * failure events; videoGenerate leaves it unchanged.
     */
    var modelType = 0

    val logTag = "logGenerate"
    /**
     * The ImgToImg events include Category and Style only when both of these are non-null;
     * otherwise those events carry fewer fields.
     */
    var category: String? = null
    var style: String? = null

    /** The play (category) and sub play (style) under the names the video screen sets them by. */
    var playType: String?
        get() = category
        set(value) { category = value }
    var playName: String?
        get() = style
        set(value) { style = value }

    /**
     * The generate paths and the delayed push check use postValue, which may be called from any
     * thread. The query callbacks assign value directly, which LiveData accepts only on the main
     * thread.
     */
    var errorLiveData = MutableLiveData<GenerateErrorEvent>()
    var generatingLiveData = MutableLiveData<Boolean>()
    var resultLiveData = MutableLiveData<GenerationResult>()
    var textLiveData = MutableLiveData<String>()
    var downloadDoneLiveData = MutableLiveData<Boolean>()
    /**
     * Posted true once, 10 seconds after each delayRequestPushPermission call.
     */
    var pushPermissionLiveData = MutableLiveData<Boolean>()

    /**
     * Not assigned anywhere in this class. It is compared with the HowToPlay codes to choose which
     * success or failure events queryGenerationResult and reportGenerateFailed send.
     */
    var howToPlayCode = ""

    /**
     * Caps how many result files are downloaded. With 4 details and a cap of 1, needDownloadCount
     * becomes 1.
     */
    val maxDownloadCount = 1
    var needDownloadCount = 1
    /**
     * Posted true only by generatingPicFromText, for error codes 9002 and 9010; videoGenerate has
     * no such branch.
     */
    val limitReachedLiveData = MutableLiveData<Boolean>()
    val recommendImagesLiveData = MutableLiveData<List<RecommendImageBean>>()
    /**
     * The id of the job the server last accepted. Progress polling reads this field, while
     * queryGenerationResult and queryRecommendImage take the id as an argument.
     */
    var logId = ""

    companion object {
        /**
         * Forwards to the instance method, so code holding the view model can trigger the same
         * completion check.
         */
        fun checkAllDownloaded(viewModel: GeneratingViewModel) = viewModel.checkAllDownloaded()
    }

    /** The generating screen's names for the calls below. */
    fun startPushPermissionCheck() = delayRequestPushPermission()

    fun loadRecommendImages(logId: String) = queryRecommendImage(logId)

    fun loadFinalResult(logId: String) = queryGenerationResult(logId)

    /**
     * Downloads the preview of a generation still in progress (its first detail's thumbnail) and
     * posts its local path on textLiveData; an empty list does nothing.
     */
    fun downPreviewFileFromS3(details: List<DetailInfo>?) {
        // A null list, an empty list, or a blank first thumbnail all return before any download
        // starts.
        val url = details?.firstOrNull()?.thumbnail
        if (url.isNullOrEmpty()) return
        val context = AppGlobal.context
        // The path is kept in a shared mutable holder, which is handed to the listener so the
        // listener reads the same path that was resolved here.
        val path = Ref.ObjectRef<String>()
        // When StorageUtils cannot produce a path for the URL, the method returns without
        // downloading.
        path.element = StorageUtils.getFilePath(context, url) ?: return
        transfer.S3Downloader.download(context, url, File(path.element), false, PreviewDownloadListener(this, path))
    }

    fun delayRequestPushPermission() {
        // The delay runs in its own scope rather than viewModelScope, so clearing the ViewModel
        // does not cancel it. Each call starts a separate timer, so two calls post twice.
        CoroutineScope(Dispatchers.Default).launch {
            delay(10000)
            pushPermissionLiveData.postValue(true)
        }
    }

    /**
     * Sends a text or image-to-image draw request. It records a start event, builds the JSON body,
     * and calls drawImage. On acceptance it stores the logId, hands it to QueryGenerateManager and
     * posts generating=true. On error it posts generating=false and an error event, and may
     * refresh the user or signal the limit.
     */
    fun generatingPicFromText(pageFrom:String,promptString: String, aspectRatio: Int, styleCode: String?, iconCode: String?, negativePromptString:String?,
                              uploadKey: String, imageWeight: Float,modelType:Int, originalImageHashCode: String?,effectOptionCode: String?,modelName: String?,featureCodes:MutableList<String>?) {
        AILog.tag(logTag).i("begin request generatingPicFromText")
        if (iconCode== HowToPlay.TEMPLATE.code){
            EventTracker.trackEventWithParams("ImgToImgStartGenReq",getAnalyticsParams())
        }else if (iconCode==HowToPlay.CREATIVITY.code||iconCode==HowToPlay.SIMPLE.code){
            // Maps the entry page to the "From" value; any page not listed is reported as "2", the
            // same as the normal page.
            val pageFromHandle =when{
                pageFrom==Constants.TXTWORK_FROM_INSPIRATION -> "0"
                pageFrom==Constants.TXTWORK_FROM_FREE_STYLE ->"1"
                pageFrom==Constants.TXTWORK_FROM_NORMAL ->"2"
                pageFrom==Constants.TXTWORK_FROM_MORE ->"3"
                else -> "2"
            }   //： 1 有上传了参考图, 0 未上传参考图
            val refImg=if(!TextUtils.isEmpty(uploadKey)) 1 else 0
            //图片尺寸
            val imgSizeScales=AppGlobal.getImgSizeScales()
            // aspectRatio must equal the index of one of the configured size scales. Otherwise
            // first throws NoSuchElementException, and the request is never sent.
            val imgSizeScale=imgSizeScales.first { it.index ==aspectRatio }
            EventTracker.trackEvent("TxtToArtGenReq",
                Pair("From", pageFromHandle),
                Pair("RefImg", refImg),
                Pair("AspectRaio", imgSizeScale.desc ?:""),
                Pair("Prompt", promptString)
            )
        }
        // Stored before the request so that later success and failure events report the model that
        // was chosen.
        this.modelType = modelType
        requestInScope(
            {
                // Every draw request asks for 4 images; initImage, the prompts and the remaining
                // fields are added below.
                val jsonParamBuilder =
                    JsonRequestBody.ParamsBuilder()
                        .putNumber("aspectRatio", aspectRatio)
                        .putNumber("images", 4)
                // initImage is sent only when an upload key exists. It carries the key, the weight
                // and the hash, with an empty mask URL.
                if (!TextUtils.isEmpty(uploadKey)) {
                    val initImage = InitImage()
                    initImage.imgUrl=uploadKey
                    initImage.maskImgUrl=""
                    initImage.weight=imageWeight
                    initImage.imgHash=originalImageHashCode
                    jsonParamBuilder.putObject("initImage", initImage)
                }
                // The main prompt is always sent with classify 0. The negative prompt is added
                // with classify 2, and only when it is non-empty.
                val promptTexts= mutableListOf<PromptText>()
                PromptText().apply {
                    classify=0
                    text=promptString
                }.also { promptTexts.add(it) }
                if (!negativePromptString.isNullOrEmpty()) {
                    PromptText().apply {
                        classify=2
                        text=negativePromptString
                        promptTexts.add(this)
                    }
                }
                jsonParamBuilder.putObject("prompts", promptTexts)
                    .putNumber("seed", 0)
                AILog.tag("SpUtils").i("getSharedIntPreferences  ca_choose_steps")
                // The step count comes from the "ai_art_sp" preferences and is 0 when the key was
                // never written.
                val steps = AppGlobal.context.getSharedPreferences("ai_art_sp", 0).getInt("ca_choose_steps", 0)
                // A null or blank iconCode is sent as the CREATIVITY code. userId is read from the
                // same preferences and defaults to an empty string.
                jsonParamBuilder.putNumber("step",steps)
                    .putString("styleCode", styleCode)
                    .putString("iconCode", if(iconCode.isNullOrBlank()) HowToPlay.CREATIVITY.code else iconCode)
                    .putString("userId",AppGlobal.context.getSharedPreferences("ai_art_sp", 0).getString("userId", ""))
                // A modelType of -1 or lower is left out of the body.
                if (modelType>-1){
                    jsonParamBuilder.putNumber("modelType",modelType)
                }
                if (!effectOptionCode.isNullOrBlank()){
                    jsonParamBuilder.putString("effectOptionCode",effectOptionCode)
                }
                // Unlike effectOptionCode, which is skipped when blank, modelName is skipped only
                // when null, so an empty name is still sent.
                if (modelName!=null){
                    jsonParamBuilder.putString("modelName",modelName)
                }
                if (!featureCodes.isNullOrEmpty()){
                    jsonParamBuilder.putList("featureCodes",featureCodes)
                }
                val params = jsonParamBuilder.build()
                RequestServerApiInterface.service().drawImage(params.toRequestBody())
            },
            { data ->
                AILog.tag(logTag).i("begin request generatingPicFromText data logId:${data.logId} ,logStatus:${data.logState}")
                // The accepted logId is saved to preferences first, then stored in the field that
                // progress polling reads.
                AppGlobal.context.getSharedPreferences("ai_art_sp", 0).edit().putString("ca_recent_logId",data.logId).apply()
                logId = data.logId
                QueryGenerateManager.startQuery(logId)
                if (iconCode== HowToPlay.TEMPLATE.code){
                    EventTracker.trackEventWithParams("ImgToImgStartGenSucc",getAnalyticsParams())
                }else if (iconCode==HowToPlay.CREATIVITY.code||iconCode==HowToPlay.SIMPLE.code){
                    EventTracker.trackEvent("TxtToArtGenReqSucc")
                }
                generatingLiveData.postValue(true)
                // Cost time is measured from the moment the server accepts the job, not from the
                // moment this method was called.
                startTimeMillis=System.currentTimeMillis()
            },
            { errorCode, errorMsg ->
                generatingLiveData.postValue(false)
                errorLiveData.postValue(GenerateErrorEvent(true, errorMsg))
                if (iconCode== HowToPlay.TEMPLATE.code){
                    if (category != null && style != null){
                        EventTracker.trackEvent("ImgToImgStartGenFailed",
                            Pair("ErrCode",errorCode.toString()),
                            Pair("Category",category),
                            Pair("Style",style),
                        )
                    }else{
                        EventTracker.trackEvent("ImgToImgStartGenFailed",
                            Pair("ErrCode",errorCode.toString()))
                    }
                }else if (iconCode==HowToPlay.CREATIVITY.code||iconCode==HowToPlay.SIMPLE.code){
                    EventTracker.trackEvent("TxtToArtGenReqFail",
                        Pair("ErrCode",errorCode.toString()))
                }
                AILog.tag(logTag).i("generatingPicFromText code: $errorCode, msg: $errorMsg")
                // Only these codes get extra handling: 9001 refreshes user info, and 9002 or 9010
                // posts the limit flag. Every other code ends with the error event and the log.
                when(errorCode){
                    9001 ->{
                        queryUserInfo()
                    }
                    9002,9010 ->{
                        limitReachedLiveData.postValue(true)
                    }
                }
            }, false)
    }

    /**
     * Returns null unless both category and style are set. The linked map keeps Category before
     * Style.
     */
    fun getAnalyticsParams(): Map<String, Any>? {
        return if (category != null && style!=null){
            linkedMapOf("Category" to category!!,"Style" to style!!)
        }else null
    }

    /** Video stylization of the uploaded video (its S3 key) with the play's model. */
    fun generateVideo(iconCode: String, modelCode: String, s3Key: String, height: Int, width: Int) =
        videoGenerate(iconCode, modelCode, s3Key, height, width)

    /**
     * Follows the same accept and error handling as generatingPicFromText. It differs in that it
     * reads userId from AppGlobal, leaves modelType unchanged, has no limit handling, and adds the
     * Video* request events.
     */
    fun videoGenerate(iconCode:String, styleCode: String, videoUrl: String?, height:Int,width: Int){
         requestInScope(
            {
                // This runs inside the request block, together with building the body.
                EventTracker.trackEvent("VideoCreateReq")
                val jsonParamBuilder = JsonRequestBody.ParamsBuilder()
                    .putString("userId",AppGlobal.getUserId())
                    .putString("iconCode",iconCode)
                    .putString("styleCode",styleCode)
                    .putString("videoUrl",videoUrl)
                    .putNumber("height",height)
                    .putNumber("width",width)
                 val params = jsonParamBuilder.build()
                 RequestServerApiInterface.service().generateVideoStylization(params.toRequestBody())
            },
            { data ->
                AILog.tag(logTag).i("begin request generatingPicFromText data logId:${data.logId} ,logStatus:${data.logState}")
                AppGlobal.context.getSharedPreferences("ai_art_sp", 0).edit().putString("ca_recent_logId",data.logId).apply()
                logId = data.logId
                QueryGenerateManager.startQuery(logId)
                if (iconCode== HowToPlay.TEMPLATE.code){
                    EventTracker.trackEventWithParams("ImgToImgStartGenSucc",getAnalyticsParams())
                }else if (iconCode==HowToPlay.CREATIVITY.code||iconCode==HowToPlay.SIMPLE.code){
                    EventTracker.trackEvent("TxtToArtGenReqSucc")
                }
                generatingLiveData.postValue(true)
                startTimeMillis=System.currentTimeMillis()
                EventTracker.trackEvent("VideoCreateReqSuc")
            },
            { errorCode, errorMsg ->
                generatingLiveData.postValue(false)
                errorLiveData.postValue(GenerateErrorEvent(true,errorMsg))
                if (iconCode== HowToPlay.TEMPLATE.code){
                    if (category != null && style != null){
                        EventTracker.trackEvent("ImgToImgStartGenFailed",
                            Pair("ErrCode",errorCode.toString()),
                            Pair("Category",category),
                            Pair("Style",style),
                        )
                    }else{
                        EventTracker.trackEvent("ImgToImgStartGenFailed",
                            Pair("ErrCode",errorCode.toString()))
                    }
                }else if (iconCode==HowToPlay.CREATIVITY.code||iconCode==HowToPlay.SIMPLE.code){
                    EventTracker.trackEvent("TxtToArtGenReqFail",
                        Pair("ErrCode",errorCode.toString()))
                }
                AILog.tag(logTag).i("generatingPicFromText code: $errorCode, msg: $errorMsg")
                when(errorCode){
                    9001 ->{
                        queryUserInfo()
                    }
                }
                // The error code is passed as an Int here, whereas the other failure events
                // convert it to a string.
                EventTracker.trackEvent("VideoCreateReqFailed",Pair("ErrCode",errorCode))

            }, false)
    }

    /**
     * Fetches the final result for logId. On success it saves a record, downloads image thumbnails
     * or signals done at once for videos, and sends a cost-time event. On failure it posts an
     * error and reports code "3". Any other state re-enables polling.
     */
    fun queryGenerationResult(logId: String) {
        AILog.tag(logTag).i("queryGenerationResult $logId")
        // The raw response is kept outside the request block so the callbacks can read its reason,
        // which the unwrapped data does not carry.
        var response: APIResponse<GenerationResult>? = null
        requestInScope(
            {
                val jsonParamBuilder = JsonRequestBody.ParamsBuilder().putString("logId", logId)
                    .putString("userId", AppGlobal.context.getSharedPreferences("ai_art_sp", 0).getString("userId", ""))
                val params = jsonParamBuilder.build()
                response = RequestServerApiInterface.service().queryGeneration(params.toRequestBody())
                response!!
            },
            { data ->
                if (data.state == GenerateState.SUCCESS.value) {
                    AILog.tag(logTag).i("queryGenerationResult success ")
                    generationResult = data
                    // A result the content check flagged is warned about on the next risk-aware screen.
                    if (data.needShowDiskDialog) BaseRiskActivity.pendingRiskInfo = RiskPaddingTask(data.logId, category, data.promptText)
                    // Stops progress polling now that the result is final.
                    queryProgressEnabled = false
                    if (!data.details.isNullOrEmpty()){
                        // Details with mediaType 1 are the videos. If any exist, no download runs
                        // and downloadDoneLiveData is posted immediately; otherwise the image
                        // thumbnails are downloaded.
                        val videos = generationResult?.details?.filter { it.mediaType==1 }
                        //非视频
                        if (videos.isNullOrEmpty()){
                            downFileFromS3(generationResult!!.details!!)
                        }else{
                            downloadDoneLiveData.postValue(true)
                        }

                        // Details and prompts are stored in the Room record as JSON strings.
                        val detailsJsonArray = GsonBuilder().create().toJson(data.details)
                        val promptsJsonArray = GsonBuilder().create().toJson(data.prompts)
                        val generationRecord = GenerationRecord(
                            detailsJsonArray,
                            data.createTime,
                            data.imageNum.toString(),
                            data.logId,
                            promptsJsonArray,
                            data.seed,
                            data.aspectRatio,
                            data.state,
                            data.step,
                            data.styleCode,
                            data.busType,
                            data.initImgUrl,
                            data.initImgHash,
                            data.initImgWeight,
                            data.maskImgUrl,
                            data.modelName,
                            data.width,
                            data.height,
                            data.iconCode,
                            data.themeName,
                            data.failReason,
                            data.previewMask,
                            data.outputType)
                        // The insert runs on the Default dispatcher in viewModelScope, so it stays
                        // off the main thread and is cancelled if the ViewModel is cleared first.
                        viewModelScope.launch(Dispatchers.Default){
                            Log.i(logTag, "insert records to db ,id ："+ data.logId)
                            AppDatabase.getInstance(AppGlobal.context).generationRecordDao().insert(generationRecord)
                        }
                        //打点
                        val costTime=(System.currentTimeMillis()-startTimeMillis)/1000
                        // howToPlayCode decides which success event is sent. Codes that match none
                        // of the branches send nothing.
                        if (howToPlayCode== HowToPlay.TEMPLATE.code){
                            if (category != null && style != null){
                                EventTracker.trackEvent("ImgToImgGenSucc",Pair("CostTime",costTime),Pair("Model",modelType),Pair("Category",category),Pair("Style",style))
                            }else{
                                EventTracker.trackEvent("ImgToImgGenSucc",Pair("CostTime",costTime),Pair("Model",modelType))
                            }
                        }else if (howToPlayCode==HowToPlay.CREATIVITY.code||howToPlayCode==HowToPlay.SIMPLE.code){
                            EventTracker.trackEvent("TxtToArtGenImgSuccess",Pair("CostTime",costTime),Pair("Model",modelType))
                        }else if(howToPlayCode==HowToPlay.VIDEO.code){
                            EventTracker.trackEvent("VideoCreateSuc",Pair("CostTime",costTime))
                        }
                    }else{
                        //生成失败
                        errorLiveData.value =
                            GenerateErrorEvent(true, response?.reason)
                    }
                } else if (data.state == GenerateState.Failed.value) {
                    AILog.tag(logTag).i(
                        "queryGenerationResult failed state:3 failReason:${data.failReason}"
                    )
                    // A failed final result also stops polling and reports "3" as the error code.
                    queryProgressEnabled = false
                    //生成失败
                    errorLiveData.value =
                        GenerateErrorEvent(true, response?.reason)
                    reportGenerateFailed("3")
                } else {
                    // Any state that is neither success nor failure lets progress polling
                    // continue.
                    queryProgressEnabled = true
                }
            }, { errorCode, errorMsg ->
                reportGenerateFailed(errorCode.toString())
                // Errors here are logged and reported to analytics only; no error event reaches
                // the screen.
                AILog.tag(logTag).i("queryGenerationResult code: $errorCode, msg: $errorMsg")
            }, false, showErrorToast = false)
    }

    /**
     * Asks queryTxtImgProgress about logId and posts the hits only when the list is non-empty.
     * Errors are ignored, with no toast and an empty callback.
     */
    fun queryRecommendImage(logId: String) {
        requestInScope({
            val params = JsonRequestBody.ParamsBuilder()
                .putString("logId",logId)
                 .build()
            RequestServerApiInterface.service().queryTxtImgProgress(params.toRequestBody())
        },
            {
                if (it.hits.isNotEmpty()){
                    recommendImagesLiveData.value=it.hits
                }
            },{_,_ ->

            }, false, showErrorToast = false)
    }

    /**
     * One progress poll; it returns immediately while queryProgressEnabled is false.
     */
    fun queryGenerationResultProgress() {
        Log.i(logTag,"begin query result")
        if (!queryProgressEnabled) return
        // The id is read once, so the whole request uses the value current at call time.
        val logId = this.logId
        AILog.tag(logTag).i("begin queryGenerationResultProgress $logId")
        var response: APIResponse<GenerationResult>? = null
        requestInScope(
            {
                val jsonParamBuilder = JsonRequestBody.ParamsBuilder().putString("logId", logId)
                    .putString("userId", AppGlobal.context.getSharedPreferences("ai_art_sp", 0).getString("userId", ""))
                val params = jsonParamBuilder.build()
                response = RequestServerApiInterface.service().queryGenerationProgress(params.toRequestBody())
                response!!
            },
            { data ->
                Log.i(logTag,"queryGenerationResultProgress success state:${data.state}")
                //生成进度
                if (data.state == GenerateState.SUCCESS.value || data.state == GenerateState.CREATING.value) {
                    // Both in-progress and finished states are posted so the screen can show
                    // partial progress. Only success turns polling off.
                    resultLiveData.value = data
                    if (data.state == GenerateState.SUCCESS.value) {
                        queryProgressEnabled = false
                    }
                } else if (data.state == GenerateState.Failed.value) {
                    // A failure posts the error and reports "3", but leaves queryProgressEnabled
                    // unchanged.
                    reportGenerateFailed("3")
                    errorLiveData.value =
                        GenerateErrorEvent(true, response?.reason)
                    AILog.tag(logTag).i(
                        "queryGenerationResultProgress  failed state:3 failReason:${data.failReason}"
                    )
                } else {
                    // Any other state keeps polling on.
                    queryProgressEnabled = true
                }
            }, { errorCode, errorMsg ->
                reportGenerateFailed(errorCode.toString())
                AILog.tag(logTag).i("queryGenerationResultProgress code: $errorCode, msg: $errorMsg")
            }, false, showErrorToast = false)
    }

    /**
     * Does nothing when no user is logged in. On success it stores the user in AppGlobal, saves it
     * as JSON under "userInfo" in preferences, and posts GetUserInfoEvent(true); on failure it
     * posts GetUserInfoEvent(false).
     */
    fun queryUserInfo(){
        if (!AppGlobal.isUserLoggedIn()) return
        requestInScope(
            {
                AILog.tag("logUser").i("begin get user info")
                val body = JsonRequestBody.ParamsBuilder()
                    .putString("userId", AppGlobal.getUserId())
                    .build()
                    .toRequestBody()
                RequestServerApiInterface.service().queryUserInfo(body)
            },
            {
                AILog.tag("logUser").i("get user success")
                Log.i("logUser", "data userId:${it.uesrId} ,productList:${it.productList}")
                AppGlobal.setUserInfo(it)
                val userInfo = GsonBuilder().create().toJson(it)
                AppGlobal.context.getSharedPreferences("ai_art_sp", 0).edit().putString("userInfo",userInfo).apply()
                EventBusUtils.INSTANCE.post(GetUserInfoEvent(true))
            },
            {code,msg ->
                AILog.tag("logUser").i("get user failed code: $code, msg: $msg")
                EventBusUtils.INSTANCE.post(GetUserInfoEvent(false))
            }, false, showErrorToast = false)
    }



    /**
     * Only the end and failure callbacks matter. Each raises one counter and reruns the completion
     * check, so a failed file counts toward completion just like a finished one.
     */
    private fun downloadFileFromS3(url: String, saveFileName: String, index: Int,context: Context) {
        AILog.tag(logTag).i("downloadFileFromS3 generating begin .. index $index url:$url path")
        val downloadFile = File(saveFileName)
        FileDownloader.download(
            context,
            url,
            downloadFile,
            object : FileDownloader.DownloadListener {
                override fun onDownloadStart(connectionNum: Int, contentLength: Long) {
                }

                override fun onDownloading(
                    curLocation: Long,
                    downloadedSize: Long,
                    fileSize: Long,
                    byteBuffer: ByteBuffer?
                ) {
                }

                override fun onDownloadEnd(connectionIndex: Int, downloadedSize: Long) {
                    AILog.tag(logTag)
                        .i("downloadFileFromS3 generating end url:$url")
                    ++downloadedCount
                    checkAllDownloaded()
                }

                override fun onDownloadFailed(e: Exception) {
                    ++skippedDownloadCount
                    checkAllDownloaded()
                }

            })
    }

    /**
     * Both counters are reset before anything else. An empty list returns without posting
     * downloadDoneLiveData.
     */
    private fun downFileFromS3(list: List<DetailInfo>) {
        downloadedCount = 0;skippedDownloadCount=0;//重置
        if (list.isEmpty()){
            AILog.tag(logTag).i("downFileFromS3 size:0 ")
            return
        }
        AILog.tag(logTag).i("downFileFromS3 size:${list.size} ")
        // This is the smaller of the list size and the cap: 4 details give 1, and 1 detail gives
        // 1.
        needDownloadCount = if(list.size<maxDownloadCount) list.size else maxDownloadCount
        AILog.tag(logTag).i("downFileFromS3 needDonwloadedCount:$needDownloadCount ")
        val context = AppGlobal.context
        // The loop index is 1-based for logging, so the list is read at index - 1.
        for(index in 1..needDownloadCount){
            val file = list[index-1]
            val downloadUrl = file.thumbnail
            val path ="${StorageUtils.storageDir(context)}${File.separator}"
            downloadFileFromS3(downloadUrl,path,index,context)
        }
    }

    /**
     * Posts done once finished plus failed reaches the needed count. With 1 needed and one failed
     * download, 0 + 1 >= 1 holds, so the screen moves on even though the file was not saved.
     */
    internal fun checkAllDownloaded() {
        AILog.tag(logTag).i(
            "begin checkAllDownload needDownload:${needDownloadCount}, hasDownload:${downloadedCount + skippedDownloadCount} "
        )
        if (needDownloadCount <= downloadedCount + skippedDownloadCount) {
            downloadDoneLiveData.postValue(true)
            Log.i(logTag,"all file downloaded, enter next view ")
        }
    }

    /**
     * Sends the failure event matching howToPlayCode, with cost time in whole seconds. The video
     * variant sends only the error code, and codes that match no branch send nothing.
     */
    private fun reportGenerateFailed(errCode:String){
        val costTime = (System.currentTimeMillis() - startTimeMillis)/1000
        if (howToPlayCode==HowToPlay.TEMPLATE.code){
            if (category != null && style != null){
                EventTracker.trackEvent("ImgToImgGenFailed",Pair("CostTime",costTime),Pair("ErrCode",errCode),Pair("Model",modelType),Pair("Category",category),Pair("Style",style))
            }else{
                EventTracker.trackEvent("ImgToImgGenFailed",Pair("CostTime",costTime),Pair("ErrCode",errCode),Pair("Model",modelType))
            }
        }else if (howToPlayCode==HowToPlay.CREATIVITY.code||howToPlayCode==HowToPlay.SIMPLE.code){
            EventTracker.trackEvent("TxtToArtGenImgFailed",Pair("CostTime",costTime),Pair("ErrCode",errCode),Pair("Model",modelType))
        }else if(howToPlayCode==HowToPlay.VIDEO.code){
            EventTracker.trackEvent("VideoCreateFailed",Pair("ErrCode",errCode))
        }
    }
}
