/*
 * Holds startup configuration and turns integer switches into boolean checks, where only the value
 * 1 counts as on. showRiskDialog also asks AppGlobal.hasPaidProduct, and showAd needs
 * generatePopupConfig with adPopupSwitch true. handlerDecryptAWSKey must run after ossKey and
 * ossSecret are filled, and writes its results to decryptKey and decryptSecret.
 */
package com.ai.lib.network.server.response_model

import androidx.core.util.CryptoUtil
import com.ai.lib.utils.AppGlobal
import com.example.loglib.AILog
import fc.SerializedName
import java.io.Serializable

/**
 * 启动配置
 */
class ConfigInfo : Serializable {
    var timeLimitProPopupTimes: Int = 1
    val showSubPageDayColdStartTimes: Int = 100
    val coldStartLoadSeconds: Int = 10
    val guideSubPageColdStartShow: Int = 1
    var followConfig: FollowInfo? = null
        private set

    // 1：正向按钮点击后展示正向弹窗 0：正向按钮点击后关闭弹窗
    private var positivePopupWinFirstSwitch: Int = 0

    // 负向按钮点击后， 1：展示负向弹窗 0：关闭弹窗
    private var positivePopupWinSecondSwitch: Int = 0

    /**
     * The key aiartPopupConfig differs in case from the property name, so the annotation keeps the
     * two linked.
     */
    @SerializedName("aiartPopupConfig")
    var aiArtPopupConfig: DiscordDialogConfig? = null
        private set

    //抽象图是否识别风景图推荐 1：推荐
    private var textImgProgressImgRec: Int = 0

    /**
     * The key antifrudPopupWin is read into riskRule, which showRiskDialog checks.
     */
    @SerializedName("antifrudPopupWin")
    var riskRule: RiskRule? = null
        private set

    //未过风控，每天可生成次数
    var dayFreeGenerateTimes = 0
        private set

    //生成后的广告弹框配置
    var generatePopupConfig: AdDialogConfig? = null
        private set
    var smallImgMaskAlpha: Float = 0f
        private set

    //未订阅的小图透明度
    var unSubListImgMaskAlpha: Float = 0f
        private set

    //未订阅的大图透明度
    var unSubLargeImgMaskAlpha: Float = 0f
        private set

    //未订阅的免费小图透明度
    var unSubFreeListImgMaskAlpha: Float = 0f
        private set

    //未订阅的免费大图透明度
    var unSubFreeLargeImgMaskAlpha: Float = 0f
        private set

    private var welcomePageShowScorePopup: Int = 0

    @SerializedName("subPopupVideoLimit")
    var subPopupVideoLimit: Int = 3

    /**
     * True only for exactly 1; 0 or 2 both give false.
     */
    val showRecommendImage: Boolean
        get() = textImgProgressImgRec == 1

    //云控启动风控弹窗-弹窗标题
    var riskPopupText: String? = null
        private set

    private var positivePopupWinSecondGenSwitch: Int = 0

    var timeLimitProPopupShow: Int = 0

    //用户创建train数据下限 5
    @SerializedName("avatarTrainSampleNumLower")
    var avatarTrainSampleNumLower: Int = 5

    //用户创建train数据上限 20
    @SerializedName("avatarTrainSampleNumUpper")
    var avatarTrainSampleNumUpper: Int = 20

    //第一次请求截止天数
    @SerializedName("pushAuthPopupDays")
    var pushAuthPopupDays: Int = 3

    //第二次弹起天数
    var creatingPushAuthPopupDays: Int = 3

    //ai art广告投放灰度流量
    @SerializedName("aiArtAdGrayScale")
    var aiArtAdGrayScale: Int = 10

    //ai art是否展示广告全局开关
    @SerializedName("aiArtAdvertiseActive")
    var aiArtAdvertiseActive: Int = 0

    @SerializedName("ossKey")
    var ossKey: String = ""

    @SerializedName("ossSecret")
    var ossSecret: String = ""

    /**
     * Read from the aiArtPromptsLimit key; it is 6 if the key is absent.
     */
    @SerializedName("aiArtPromptsLimit")
    val promptMinWordsCnt = 6

    /**
     * Read from noVectorSearchInDiscover; it is true if the key is absent.
     */
    @SerializedName("noVectorSearchInDiscover")
    val hideVectorSearch = true

    //向量搜索占位文案
    @SerializedName("promptTips")
    val promptTips = ""

    //ai art搜索地址展示 1展示
    @SerializedName("homeAiartPageEntryShow")
    val homepageShowSearch: Int = 1

    /**
     * Both stay empty until handlerDecryptAWSKey has run.
     */
    var decryptKey: String = ""
    var decryptSecret: String = ""

    //term配置： 产品展示描述
    var vipProductText: String? = null
        private set

    //未付费用户生成图不带广告的次数限制
    @SerializedName("userGenImgNoAdsLimit")
    var userGenImgNoAdsLimit: Int = 0

    /**
     * Reads positivePopupWinFirstSwitch; by the comment on that field, 1 shows the positive popup
     * and 0 closes it.
     */
    val showFirstDialog: Boolean
        get() = positivePopupWinFirstSwitch == 1

    val showSecondDialog: Boolean
        get() = positivePopupWinSecondSwitch == 1

    //控制生成失败，试看时与主页二次引导的联动
    val showSecondDialogWithGen: Boolean
        get() = positivePopupWinSecondGenSwitch == 1

    fun shouldShowWelcomePageShowScorePopup(): Boolean {
        return welcomePageShowScorePopup == 1
    }

    /**
     * All three must hold: riskRule present, its show equal to 1 and no paid product, so a paying
     * user never sees it even when show is 1.
     */
    val showRiskDialog: Boolean
        get() = riskRule != null && riskRule?.show == 1 && !AppGlobal.hasPaidProduct()

    /**
     * 是否展示广告弹框
     */
    val showAd: Boolean
        get() = generatePopupConfig != null && generatePopupConfig?.adPopupSwitch == true

    /**
     * Decrypts both keys with the same fixed key string; any empty result or thrown exception sets
     * AppGlobal.configCreated to true and logs the cause.
     */
    fun handlerDecryptAWSKey() {
        try {
            decryptKey = CryptoUtil.decrypt(ossKey, "YOUR_DECRYPT_KEY")
            decryptSecret = CryptoUtil.decrypt(ossSecret, "YOUR_DECRYPT_KEY")
            // The key and secret are checked separately, so each empty one adds its own log line.
            if (decryptKey == null || decryptKey!!.isEmpty()) {
                AppGlobal.configCreated = true
                AILog.i("aws key empty")
            }
            if (decryptSecret == null || decryptSecret!!.isEmpty()) {
                AppGlobal.configCreated = true
                AILog.i("aws sec empty")
            }
        } catch (e: Exception) {
            // Logs only the message, without the stack trace, and then sets the same flag as the
            // empty cases.
            AILog.i("aws key decrypt exception: ${e.localizedMessage}")
            AppGlobal.configCreated = true
        }

    }
}
