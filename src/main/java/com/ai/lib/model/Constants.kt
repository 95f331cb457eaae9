/*
 * Central registry of shared values for the AI art app: web and store addresses, package names,
 * storage folder names, aspect-ratio strings, numeric business-type and status codes,
 * subscription-entry and result-source tags, scene codes and Intent extra keys. There is no logic
 * here; other code reads these through the companion object. Several entries are `var`, so they
 * are process-wide mutable state that any caller can reassign for every later reader.
 */
package com.ai.lib.model

import java.io.File

class Constants {
    /**
     * Non-const `val` and `var` members here compile to private static fields with accessors. Java
     * callers therefore reach them as `Constants.Companion.getX()`, while Kotlin callers write
     * `Constants.X`.
     */
    companion object {
        val BUS_TYPE_GENERATING_FROM_TEXT = 0
        /**
         * `const` values are inlined into callers at compile time, so code that uses them must be
         * recompiled to see a new value.
         */
        const val sceneCode_home_page = "aiart_default_home_tab"
        const val sceneCode_sub_action = "aiart_generate_subpage"

        /**
         * web url part
         */
        val URL_Terms = "https://www.imagegen.example/terms"
        val URL_Policy = "https://www.imagegen.example/privacy"
        val WEB_URL = "https://www.imagegen.example/"

        /**
         * Google Play package name
         */
        val GOOLE_PLAY_PACKAGE = "com.android.vending"

        val TIKTOK_PACKAGE = "com.zhiliaoapp.musically"

        /**
         * google url
         */
        var google_market_url = "https://play.google.com/store/apps/details?id="
        val DOMAINID = 18
        val APP_TYPE = 8002
        val DEVICE_ID_SUFFIX = "aiart"
        val bid = "com.aaaiii.cn"
        const val ITEMS_PER_PAGE = 20
        /**
         * Ratios are written as width:height strings, so `"9:16"` is portrait and `"16:9"` is
         * landscape.
         */
        val ratio_3_4 = "3:4"
        val ratio_1_1 = "1:1"
        val ratio_9_16 = "9:16"
        val ratio_4_3 = "4:3"
        val ratio_16_9 = "16:9"

        // 第一级 文件夹
        val FIRST_PATH_DIRECTORY = "spark_art"
        //二级文件夹
        val DIRECTORY_SHARES="/shares"
        /**
         * Built with `File.separator`, so on Android this is `"Camera_ai/"`. It uses a trailing
         * separator, unlike `DIRECTORY_CAMERA_PATH` with its leading slash, so the two are not
         * interchangeable when joining paths.
         */
        val CAMERA_PATH = StringBuffer("Camera_ai").append(File.separator).toString()
        val DIRECTORY_CAMERA_PATH="/Camera_ai"
        val DIRECTORY_CROP_PATH="/crop"
        val DIRECTORY_EDIT_PATH="/edit"
        val DIRECTORY_TEMP="/temp"

        val FREE_IAMGE_COUNT = 2
        val TXT_TO_ART_DEFAULT_IMAGES_NUMS = 4
        val FREE_STEP = 50

        val IMAGE_LENGTH = 512
        val IMAGE_DEFALUT_RATIO_INDEX = 2


        val PAY_WAY_GOOGLE_PLAY=2

        /**
         * These codes share one integer space with `BUS_TYPE_GENERATING_FROM_TEXT` above, so a new
         * type needs a value not already used.
         */
        val BUS_TYPE_AVATARS=1
        val BUS_TYPE_GENERATING_FROM_IMAGE=2
        val BUS_TYPE_GENERATING_TO_VIDEO=8
        val BUS_TYPE_CHRISTMASS_PHOTOS_NOTICE=11

        val BUS_TYPE_ONE_PAY_CHRISTMASS_PHOTOS=10
        val BUS_TYPE_ONE_PAY_PRODUCT_LIFE_TIME=11

        /**
         * Subscription page entry sources
         */
        val SUB_FROM_GUIDE="SubsGuide"
        val SUB_FROM_SETTING="SettingEnjoy"
        val SUB_FROM_WATER_MARK="RmvWmk"
        val SUB_FROM_FREE_LIMIT_GUIDE="RmvFreeUseLimit"
        val SUB_FROM_ADVANCED_SETTINGS_IMAGE="GenMoreOut"
        val SUB_FROM_ADVANCED_SETTINGS_STEPS="ChsMoreStps"
        val SUB_FROM_UNLOCK="Unlock"
        val SUB_FROM_UNLOCK_THUMB="UnlockThumb"
        val SUB_FROM_REMOVE_AD="RmvAds"
        val SUB_FROM_HOME_PAGE="InspiringVIP"
        val SUB_FROM_AI_TOOLS="AiTools"
        val SUB_FROM_HOME_BANNER="InspiringBanner"
        val SUB_FROM_SAVE_PIC="SavePic"
        val SUB_FROM_SAVE_HD="HD"
        val SUB_FROM_SAVE_ORIGINAL="SvRmvWmk"
        val SUB_FROM_PRINT_PIC="PrintPic"
        val SUB_FROM_SHARE_PIC="SharePic"
        val SUB_FROM_DIALOG="CloseSave"
        val SUB_FROM_VIDEO_TRIM="CreateVideo"
        val SUB_FROM_IMAGE_PLAY="ImgPlay"
        val SUB_FROM_TATTOO_PLAY="TxtPlay"
        val SUB_FROM_RESULT="resultPage"
        val SUB_FROM_GENERAGE_PAGE="Generate"
        val SUB_FROM_COLD_OPEN_APP="ColdOpenApp"
        val SUB_FROM_LIMITED_OFFER="Limitedoffer"
        val SUB_FROM_LINKS="DiscordWeb"
        val SUB_FROM_GENERATING="SpeedUp"


        val PURCHASE_FROM_CHRIS="chris"



        /**
         * Subscription page scene codes and tags
         */

        var sceneCode_subpage_ui_270="aiart_subpage_ui_270"
        var sceneCode_subpage_ui_320="aiart_subpage_ui_320"
        var bugTag_sub_page_list="aiart_sub_page_list"
        val bugTag_sub_page_list_v2="aiart_sub_page_list_v2"
        val bugTag_sub_page_list_v4="aiart_sub_page_list_v4"

        var sceneCode_newuser_guidance ="aiart_newuser_guidance"

        var bugTag_new_user_welc_show ="aiart_new_user_welc_show"
        var bugTag_new_user_welc_show_313 ="aiart_new_user_welc_show_313"

        var sceneCode_selfcreation_page ="aiart_selfcreation_page"
        var bugTag_selfcreation_page_200 ="selfcreation_page_200"


        /**
         * Result page sources
         */
        var RESULT_FROM_GENERATING ="generating"
        var RESULT_FROM_HISTORY ="history"
        var RESULT_FROM_PUSH="push"


        var TXTWORK_FROM_INSPIRATION ="inspiration"
        var TXTWORK_FROM_FREE_STYLE ="freeStyle"
        var TXTWORK_FROM_NORMAL ="Gallery"
        var TXTWORK_FROM_MORE ="OneMore"


        /**
         * sub_page_name
         */
        val SUB_PAGE_NAME="SubsPg"
        val SUB_PAGE_NAME_AVATARS="AvatarsPurchasePg"
        val PURCHASE_PAGE_NAME_CHRIS ="ChrisPurchasePg"
        /**
         * Intent extra keys
         */
        var INTENT_KEY_IMAGE_URL = "image_url"
        var INTENT_KEY_PROMPT = "prompt"
        var INTENT_KEY_DATA = "data"

        val INTENT_KEY_OPEN_FROM = "openFrom"

        val INTENT_KEY_FILE_PATH = "filePath"

        val INTENT_KEY_ASPECT_RATIO = "aspectRatio"
        val INTENT_KEY_RATIO_INDEX = "ratioIndex"

        val INTENT_CROUP_FROM = "croupFrom"
        val INTENT_KEY_FROM = "from"

        val INTENT_KEY_MODEL_TYPE = "modelType"

        val INTENT_KEY_IMAGE_HASH = "originalImageHash"
        val INTENT_KEY_CATEGORY="keyCategory"
        val INTENT_KEY_STYLE="keyStyle"
        /** The local result video, and the result video without watermark, handed to the share screen. */
        val INTENT_KEY_VIDEO_PATH = "videoPath"
        val INTENT_KEY_ANDROID_NONE_WATERMARK_VIDEO_URL = "androidNoneWatermarkVideoUrl"
        val INTENT_KEY_STYLE_CODE="styleCode"
        val INTENT_KEY_STYLE_MODEL_NAME="modelName"
        /**
         * The extra key is the string value, which differs in spelling from the constant's name.
         * Senders and receivers must both go through this constant.
         */
        var INTENT_MAKE_ANOTHER_PICTURE="makeAAnotherPicture"
        var INTENT_KEY_FILTER_FREE_TRY="filterFreeTyrGoods"
        var INTENT_KEY_DISABLE_AD="disableAd"

        var INTENT_KEY_CODE="code"

        /**
         * A generation-status code that history entries are compared against; the value 2 marks
         * success.
         */
        val ART_HISTORY_GENERATION_STATUS_SUCCESS = 2

    }
}
