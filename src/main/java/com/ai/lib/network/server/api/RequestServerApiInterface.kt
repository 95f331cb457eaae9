/*
 * Declares the app's server API as Retrofit POST endpoints and exposes one shared proxy built from
 * AIRetrofitManager.retrofit. Each method is a suspend function, so callers must invoke it from a
 * coroutine. Retrofit sends the given RequestBody as it is and converts the reply into an
 * APIResponse of the stated type, using whichever converter that Retrofit object was built with.
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path part the base URL has. The companion object creates the proxy lazily, and every
 * accessor returns that same object.
 */
package com.ai.lib.network.server.api

import com.ai.lib.model.AvailableProductListBean
import com.ai.lib.model.ChrisOncePayProductBean
import com.ai.lib.model.ChrisRetrysubmitBean
import com.ai.lib.model.ChristmasConfigBean
import com.ai.lib.model.OncePayProductBean
import com.ai.lib.model.SubPageMedia
import com.ai.lib.network.server.http.AIRetrofitManager
import com.ai.lib.network.server.response_model.ABTestBean
import com.ai.lib.network.server.response_model.AiToolsBean
import com.ai.lib.network.server.response_model.AlBumBean
import com.ai.lib.network.server.response_model.AlBumImageBean
import com.ai.lib.network.server.response_model.AnnounceBean
import com.ai.lib.network.server.response_model.ArtListBean
import com.ai.lib.network.server.response_model.AvatarDeliverResult
import com.ai.lib.network.server.response_model.ChrisDeliverResult
import com.ai.lib.network.server.response_model.ChrisInfoBean
import com.ai.lib.network.server.response_model.ChrisPurchaseSubmitBean
import com.ai.lib.network.server.response_model.ChrisRemainPostBean
import com.ai.lib.network.server.response_model.ConfigInfo
import com.ai.lib.network.server.response_model.CreationRecmdBean
import com.ai.lib.network.server.response_model.DeviceActivate
import com.ai.lib.network.server.response_model.DiscordBean
import com.ai.lib.network.server.response_model.DiscoverBean
import com.ai.lib.network.server.response_model.DiscoverSearchKeyBean
import com.ai.lib.network.server.response_model.DiscoverType
import com.ai.lib.network.server.response_model.ExampleBean
import com.ai.lib.network.server.response_model.ExploreRecommand
import com.ai.lib.network.server.response_model.FeaturesBean
import com.ai.lib.network.server.response_model.GenerateStyleResp
import com.ai.lib.network.server.response_model.GenerationData
import com.ai.lib.network.server.response_model.GenerationHistoryList
import com.ai.lib.network.server.response_model.GenerationResult
import com.ai.lib.network.server.response_model.HomeDataBean
import com.ai.lib.network.server.response_model.ImgSizeScales
import com.ai.lib.network.server.response_model.InsGalleryBean
import com.ai.lib.network.server.response_model.InspirationStyleFatherBean
import com.ai.lib.network.server.response_model.InspirePrompt
import com.ai.lib.network.server.response_model.InspireV2Bean
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.network.server.response_model.PromptBuildSubject
import com.ai.lib.network.server.response_model.PurchaseCreateOrder
import com.ai.lib.network.server.response_model.RecommendImagesBean
import com.ai.lib.network.server.response_model.RecommendInspirationPrompt
import com.ai.lib.network.server.response_model.RecommendPromptBean
import com.ai.lib.network.server.response_model.ReferenceInitImageResponse
import com.ai.lib.network.server.response_model.RelevantPromptsInfo
import com.ai.lib.network.server.response_model.RemainFreeGenerationTimes
import com.ai.lib.network.server.response_model.SaleInfoBean
import com.ai.lib.network.server.response_model.SearchPromptResp
import com.ai.lib.network.server.response_model.StyleDetailItemBean
import com.ai.lib.network.server.response_model.StylePrompt
import com.ai.lib.network.server.response_model.SubCreateOrder
import com.ai.lib.network.server.response_model.SubDeliver
import com.ai.lib.network.server.response_model.SubRestore
import com.ai.lib.network.server.response_model.UpscaleImgSubmitResp
import com.ai.lib.network.server.response_model.UpscaleLogBean
import com.ai.lib.network.server.response_model.UserInfo
import com.ai.lib.network.server.response_model.VideoStyleModel

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every endpoint is a POST; methods that declare no parameter still send a POST, and Retrofit
 * supplies an empty body for them. Because these are suspend Retrofit methods, a non-2xx status
 * throws retrofit2.HttpException and a transport failure throws an IOException instead of
 * returning, so callers must catch these around each call.
 */
interface RequestServerApiInterface {

    //设备激活
    @POST("/aiart/user/info/deviceactive")
    suspend fun activateDevice(): APIResponse<DeviceActivate>

    //获取用户信息
    @POST("/aiart/user/info/baseinfo")
    suspend fun queryUserInfo(@Body body: RequestBody): APIResponse<UserInfo>

    //删除用户
    @POST("/aiart/user/info/delAccount")
    suspend fun deleteAccount(@Body body: RequestBody): APIResponse<String>

    //上传推送token
    @POST("/aiart/user/info/uploadpushtoken")
    suspend fun uploadPushToken(@Body body: RequestBody): APIResponse<String>

    //公告
    @POST("/aiart/config/announce")
    suspend fun queryAnnounce(): APIResponse<AnnounceBean>


    //配置信息

    @POST("/aiart/config/globalapp")
    suspend fun queryGlobalConfig(): APIResponse<ConfigInfo>


    //首页
    @POST("/aiart/homePage/queryclassifyandbanner")
    suspend fun queryHomeData(@Body body: RequestBody): APIResponse<HomeDataBean>

    //首页初始化查询
    @POST("/aiart/homePage/homePageInfoInitQuery")
    suspend fun queryHomePageInit(@Body body: RequestBody): APIResponse<AiToolsBean>

    //根据大类查询接口
    @POST("/aiart/homePage/homePageInfoQueryCondition")
    suspend fun queryHomePageByCondition(@Body body: RequestBody): APIResponse<ArtListBean>


    //实验
    //场景实验接口
    @POST("/aiart/experiment/scenecurrentinfo")
    suspend fun querySceneInfo(@Body body: RequestBody): APIResponse<ABTestBean>

    //批量场景实验接口
    @POST("/aiart/experiment/batchscenecurrentinfo")
    suspend fun queryBatchSceneInfo(@Body body: RequestBody): APIResponse<List<ABTestBean>>

    //功能列表
    @POST("/aiart/homePage/query-feature-list")
    suspend fun queryFeatureList(@Body body: RequestBody): APIResponse<FeaturesBean>

    //风格标签列表
    @POST("/aiart/homePage/query-style-tag-list")
    suspend fun queryStyleTags(): APIResponse<List<GenerateStyleResp>>

    //style 模板查询
    @POST("/aiart/homePage/queryTemplateByCode")
    suspend fun queryTemplateByCode(@Body body: RequestBody): APIResponse<List<StyleDetailItemBean>>

    //style 示例图查询
    @POST("/aiart/homePage/queryDemosByCode")
    suspend fun queryDemosByCode(@Body body: RequestBody): APIResponse<List<ExampleBean>>

    @POST("/aiart/homePage/query-recommend-image")
    suspend fun queryRecommendImages(@Body body: RequestBody): APIResponse<List<InspireV2Bean>>

    @POST("/aiart/homePage/queryAvailableStyle")
    suspend fun queryAvailableStyles(@Body body: RequestBody): APIResponse<ModeItemBean>

    /**
     * Unlike the rest, this path starts with /cosai; the leading slash still resolves it against
     * the same host as the /aiart endpoints. The Any type argument gives the reply data no model
     * class, so callers receive whatever the converter produces for an untyped value.
     */
    @POST("/cosai/user/buddha/binding-discord-link")
    suspend fun bindDiscordLink(@Body body: RequestBody): APIResponse<Any>


    /**
     * Declared with mutable ArrayList rather than List, so callers may change the returned
     * collection in place; this applies to each ArrayList return in this interface.
     */
    @POST("/aiart/image/initimagelist")
    suspend fun queryInitImages(): APIResponse<ArrayList<ReferenceInitImageResponse>>

    @POST("/aiart/image/imgsizescales")
    suspend fun queryImgSizeScales(): APIResponse<ArrayList<ImgSizeScales>>

    /**
     * Like the two image lookups above, this takes no parameter, so the server gets an empty POST
     * and the reply cannot vary with anything in a request body.
     */
    @POST("/aiart/prompt/getPromptlist")
    suspend fun queryPromptList(): APIResponse<ArrayList<InspirePrompt>>

    @POST("/aiart/prompt/stylepromptlist")
    suspend fun queryStylePrompts(): APIResponse<ArrayList<StylePrompt>>

    @POST("/aiart/prompt/promptbuilderclassify")
    suspend fun queryPromptBuilderClassify(@Body body: RequestBody): APIResponse<ArrayList<PromptBuildSubject>>

    /**
     * This and the next method post to the same path but have Retrofit parse the reply into
     * different model classes, so the caller's choice of method decides the shape; a change to
     * this path must be made in both.
     */
    @POST("/aiart/prompt/getpromptlistbytype")
    suspend fun queryRecommendInspirationPrompts(@Body body: RequestBody): APIResponse<List<RecommendInspirationPrompt>>

    @POST("/aiart/prompt/getpromptlistbytype")
    suspend fun queryPromptsByType(@Body body: RequestBody): APIResponse<List<RecommendPromptBean>>

    /**
     * This and the next three lookups take no body, and each returns a read-only List.
     */
    @POST("/aiart/imgart/generate/styleclassify")
    suspend fun queryStyleClassify(): APIResponse<List<InspirationStyleFatherBean>>

    @POST("/aiart/homePage/alldiscoverclassifytags")
    suspend fun queryAllDiscoverTags(): APIResponse<List<DiscoverType>>

    @POST("/aiart/homePage/allsearchkeywords")
    suspend fun queryAllSearchKeywords(): APIResponse<List<DiscoverSearchKeyBean>>

    @POST("/aiart/homePage/allvideostylizationtransition")
    suspend fun queryAllVideoStylizations(): APIResponse<List<VideoStyleModel>>

    @POST("/aiart/imgart/generate/vectorsearch")
    suspend fun searchVector(@Body body: RequestBody): APIResponse<List<InsGalleryBean>>

    @POST("/aiart/imgart/generate/genpromptmatchsearch")
    suspend fun searchPromptMatch(@Body body: RequestBody): APIResponse<SearchPromptResp>

    @POST("/aiart/imgart/generate/searchprompt")
    suspend fun searchPrompt(@Body body: RequestBody): APIResponse<RelevantPromptsInfo>

    /**
     * Shares GenerationData as its reply type with the video stylization call below, so both
     * submissions are read through one model.
     */
    @POST("/aiart/imgart/generate/drawimage")
    suspend fun drawImage(@Body body: RequestBody): APIResponse<GenerationData>

    @POST("/aiart/imgart/generate/videostylization")
    suspend fun generateVideoStylization(@Body body: RequestBody): APIResponse<GenerationData>

    @POST("/aiart/imgart/generate/discoversearch")
    suspend fun searchDiscover(@Body body: RequestBody): APIResponse<DiscoverBean>

    /**
     * generationquery and generationprogressquery each yield a single GenerationResult, while
     * generationlogsquery wraps the same model in a list; all three take a caller-built body.
     */
    @POST("/aiart/generation/engine/generationquery")
    suspend fun queryGeneration(@Body body: RequestBody): APIResponse<GenerationResult>

    @POST("/aiart/generation/engine/generationlogsquery")
    suspend fun queryGenerationLogs(@Body body: RequestBody): APIResponse<List<GenerationResult>>

    @POST("/aiart/generation/engine/generationprogressquery")
    suspend fun queryGenerationProgress(@Body body: RequestBody): APIResponse<GenerationResult>

    /**
     * Both delete calls reply with String data and differ only in path: one is under
     * /aiart/avatar, the other under /aiart/user/generationlog.
     */
    @POST("/aiart/avatar/delgenerationlog")
    suspend fun deleteAvatarGenerationLog(@Body body: RequestBody): APIResponse<String>

    @POST("/aiart/user/generationlog/dellog")
    suspend fun deleteUserGenerationLog(@Body body: RequestBody): APIResponse<String>

    /**
     * Returns Boolean data, the only endpoint here typed that way.
     */
    @POST("/aiart/evaluate/submit")
    suspend fun submitEvaluation(@Body body: RequestBody): APIResponse<Boolean>

    @POST("/aiart/user/generationlog/history")
    suspend fun queryGenerationHistory(@Body body: RequestBody): APIResponse<GenerationHistoryList>

    /**
     * The upscale submission and its log query parse into separate models, so a change to one
     * reply shape does not touch the other.
     */
    @POST("/aiart/imgart/generate/upscaleimg")
    suspend fun upscaleImage(@Body body: RequestBody): APIResponse<UpscaleImgSubmitResp>

    @POST("/aiart/imgart/generate/upscalelogquery")
    suspend fun queryUpscaleLog(@Body body: RequestBody): APIResponse<UpscaleLogBean>


    @POST("/aiart/homePage/querysubpagemedia")
    suspend fun querySubPageMedia(@Body body: RequestBody): APIResponse<SubPageMedia>

    @POST("/aiart/discord/appuserbindinfo")
    suspend fun queryDiscordBindInfo(@Body body: RequestBody): APIResponse<DiscordBean>


    //订阅
    @POST("/aiartpct/aiart/cod")
    suspend fun createSubOrder(@Body body: RequestBody):  APIResponse<SubCreateOrder>

    /**
     * Subscription order creation and delivery sit under the /aiartpct prefix, while the once-pay
     * calls below use /aiart.
     */
    @POST("/aiartpct/aiart/dlv")
    suspend fun deliverSub(@Body body: RequestBody):  APIResponse<SubDeliver>

    @POST("/aiart/oncepay/createorder")
    suspend fun createOncePayOrder(@Body body: RequestBody):  APIResponse<PurchaseCreateOrder>

    /**
     * deliverAvatar and deliverCollection share this path and differ only in the model the reply
     * is parsed into, AvatarDeliverResult or ChrisDeliverResult; callers pick the method whose
     * model matches what the server returns for their request.
     */
    @POST("/aiart/oncepay/deliver")
    suspend fun deliverAvatar(@Body body: RequestBody): APIResponse<AvatarDeliverResult>

    @POST("/aiart/oncepay/deliver")
    suspend fun deliverCollection(@Body body: RequestBody): APIResponse<ChrisDeliverResult>

    /**
     * Reply data is a plain String, as it is for the delete, push token and advert report calls.
     */
    @POST("/aiart/oncepay/verify")
    suspend fun verifyOncePay(@Body body: RequestBody): APIResponse<String>


    @POST("/aiart/aiart/rst")
    suspend fun queryRestore(@Body body: RequestBody):  APIResponse<SubRestore>


    //导流活动数据上传
    @POST("/aiart/adverttracking/adreport")
    suspend fun reportAdvert(@Body body: RequestBody): APIResponse<String>


    //商品列表数据


    @POST("/aiart/product/oncepayproductlist")
    suspend fun queryOncePayProducts(@Body body: RequestBody): APIResponse<ArrayList<OncePayProductBean>>

    //查询商品
    @POST("/aiart/homePage/querytimelimitproduct")
    suspend fun queryTimeLimitProduct(@Body body: RequestBody): APIResponse<SaleInfoBean>

    /**
     * Like queryAvailableStyles, this returns one bean object rather than a list.
     */
    @POST("/aiart/homePage/queryavailablesubprolist")
    suspend fun queryAvailableSubProducts(@Body body: RequestBody): APIResponse<AvailableProductListBean>


    //合集生成
    @POST("/aiart/imgart/collectiongen/purchaseinfoquery")
    suspend fun queryPurchaseInfo(@Body body: RequestBody): APIResponse<ChrisOncePayProductBean>

    /**
     * The collectiongen calls from here through retrysubmit each take a caller-built body;
     * logpagequery and logdetailquery return lists, and the others return single objects or a
     * String.
     */
    @POST("/aiart/imgart/collectiongen/loginfoquery")
    suspend fun queryCollectionLogInfo(@Body body: RequestBody): APIResponse<ChrisInfoBean>

    @POST("/aiart/imgart/collectiongen/logpagequery")
    suspend fun queryLogPage(@Body body: RequestBody): APIResponse<List<AlBumBean>>

    @POST("/aiart/imgart/collectiongen/logdetailquery")
    suspend fun queryLogDetail(@Body body: RequestBody): APIResponse<List<AlBumImageBean>>

    @POST("/aiart/imgart/collectiongen/remainpostopportunities")
    suspend fun queryRemainPostOpportunities(@Body body: RequestBody): APIResponse<ChrisRemainPostBean>

    @POST("/aiart/imgart/collectiongen/postpurchasesubmit")
    suspend fun submitPostPurchase(@Body body: RequestBody): APIResponse<ChrisPurchaseSubmitBean>

    @POST("/aiart/imgart/collectiongen/shareunlockgenlog")
    suspend fun shareUnlockGenLog(@Body body: RequestBody): APIResponse<String>

    @POST("/aiart/imgart/collectiongen/retrysubmit")
    suspend fun retryCollectionSubmit(@Body body: RequestBody): APIResponse<ChrisRetrysubmitBean>

    //查询Free Remain 次数
    @POST("/aiart/imgart/generate/remaintimes")
    suspend fun queryRemainTimes(@Body body: RequestBody): APIResponse<RemainFreeGenerationTimes>

    @POST("/aiart/imgart/generate/txtimgprogressrec")
    suspend fun queryTxtImgProgress(@Body body: RequestBody): APIResponse<RecommendImagesBean>

    //探索推荐
    @POST("/aiart/community/explore/recommend")
    suspend fun queryExploreRecommend(@Body body: RequestBody): APIResponse<ExploreRecommand>

    //查询推荐
    @POST("/aiart/prompt/selfcreationrecommend")
    suspend fun queryCreationRecommend(@Body body: RequestBody): APIResponse<List<CreationRecmdBean>>



    //运营活动数据
    @POST("/aiart/homePage/operate-list")
    suspend fun queryOperateList(@Body body: RequestBody): APIResponse<List<ChristmasConfigBean>>





    /**
     * Holds the one shared proxy and a set of aliases for it; every accessor routes through
     * instance, so none of them triggers a second create call.
     */
    companion object {
        // lazy uses its default synchronized mode, so the first access from any thread runs create
        // exactly once and later accesses get the cached proxy. AIRetrofitManager.retrofit is read
        // only at that first access, and the proxy stays bound to that Retrofit object, so it must
        // be fully configured before anything touches instance.
        val instance: RequestServerApiInterface by lazy {
            AIRetrofitManager.retrofit.create(RequestServerApiInterface::class.java)
        }

        /** Other names the callers use for instance. */
        val api: RequestServerApiInterface
            get() = instance
        // Each alias property has a getter that reads instance on every access, so none of them
        // builds its own proxy.
        val service: RequestServerApiInterface
            get() = instance
        val server: RequestServerApiInterface
            get() = instance

        // Function forms of the same aliases; each simply returns the lazy instance, including
        // instance(), which shares its name with the property.
        fun api(): RequestServerApiInterface = instance
        fun service(): RequestServerApiInterface = instance
        fun instance(): RequestServerApiInterface = instance
        fun create(): RequestServerApiInterface = instance
        fun get(): RequestServerApiInterface = instance

        // The instance property already compiles to a JVM getter named getInstance, so this
        // function would clash with it; JvmName renames it to instanceOf in bytecode. Without
        // @JvmStatic, Java callers reach it as RequestServerApiInterface.Companion.instanceOf(),
        // while Kotlin callers still write getInstance().
        @JvmName("instanceOf")
        fun getInstance(): RequestServerApiInterface = instance
    }
}
