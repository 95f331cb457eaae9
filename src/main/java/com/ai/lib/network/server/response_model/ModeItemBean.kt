/*
 * Holds one mode entry from the server and lets it pass between Android components as a
 * Parcelable. writeToParcel writes every constructor field in a fixed order, the secondary
 * constructor reads them back in that same order, and CREATOR builds instances through that
 * constructor. Small helpers turn integer flags into booleans: faceCheck 1 means the face check is
 * needed, showBtnPrint 1 shows the print button, and any userLevel above 0 means a subscription is
 * needed.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

/**
 * code : text2img_illustration    模式分类码
 * imgUrl : xxxxxx   预览的结果图
 * iconUrl : xxxxxx  选择后图标
 * name : xxxxxx   文字描述
 */
data class ModeItemBean(
    val showType: Int,
    val modelType: Int = -1,// 0 mix 模型  1 基础模型
    val code: String?,

    /**
     * 列表页预览图
     */
    val imgUrl: String?,

    /**
     * 选中后获取图标
     */
    val iconUrl: String?,

    /**
     * prompt词,“中文 + 英文模式”除外
     */
    val prompt: String?,

    /**
     * （大图）编辑页请求服务器、获取模板状态中使用的Id
     */
    val thumbnailUrl: String?,

    /**
     * 名称
     */
    val name: String?,

    /**
     * 图标角标文字 new、hot、super
     */
    var iconCode: String?,

    /**
     * （小图）模板详情页请求服务器、 获取模板状态中使用的Id
     */
    val thumbnailResultUrl: String?,

    /**
     * 默认：启动命令（"camera"）； 使用提示词库（"editerPage"）； 模板图片详情（"templatePic"）
     */
    var buriedTag: String? = null,


    /**
     * prompt词； 使用提示词库
     */
    var generateTips: String? = null,


    /**
     * 用户级别（0:普通用户，1：VIP 用户）； 用户是否需要订阅 true 需要订阅 ；false 不需要订阅
     */
    var userLevel: Int,

    /**
     * 编辑按钮文字； Edit : Use Template ; pro: try now
     */
    var editBtnText: String? = null,

    var showBtnPrint: Int = 0,//	0:不展示；1:展示

    var actualEffectInfo: ActualEffectInfo? = null,//实际效果信息

    var actualEffectPreview: Int = 0,//是否置灰； 0:置灰；1:不置灰；

    var featureTag: Int = 0,//是否展示入口图标以及右下角标； 0:不展示；1:展示


    var sameGenPrompt: String? = null, //	同款生成提示词（列表使用）

    val faceCheck: Int = -1,//	是否需要检测人脸；0:跳过；1:不跳过

    var parentCode: String?
) : Parcelable {
    /**
     * 是否需要检查人脸
     */
    val needCheckFace: Boolean
        get() = faceCheck == 1


    /**
     * 是否显示打印按钮
     */
    fun getShowPrintButton(): Boolean {
        // Only 1 returns true; 0 and any other value, such as 2, return false.
        return showBtnPrint == 1
    }

    /**
     * 是否需要订阅
     */
    fun needSub() = userLevel > 0

    /**
     * Values are read by position, so this order must match writeToParcel exactly, and adding or
     * moving a field on one side shifts every later value. Defaults such as modelType = -1 are
     * replaced by the parcel values, and a null actualEffectInfo comes back as a new
     * ActualEffectInfo() rather than null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readInt(), parcel.readString(), parcel.readInt(),
        parcel.readParcelable(ActualEffectInfo::class.java.classLoader) ?: ActualEffectInfo(),
        parcel.readInt(), parcel.readInt(), parcel.readString(),
        parcel.readInt(), parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(showType)
        parcel.writeInt(modelType)
        parcel.writeString(code)
        parcel.writeString(imgUrl)
        parcel.writeString(iconUrl)
        parcel.writeString(prompt)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(name)
        parcel.writeString(iconCode)
        parcel.writeString(thumbnailResultUrl)
        parcel.writeString(buriedTag)
        parcel.writeString(generateTips)
        parcel.writeInt(userLevel)
        parcel.writeString(editBtnText)
        parcel.writeInt(showBtnPrint)
        // The nested object is written with the same flags and may be null; the reading
        // constructor then puts a default instance in its place.
        parcel.writeParcelable(actualEffectInfo, flags)
        parcel.writeInt(actualEffectPreview)
        parcel.writeInt(featureTag)
        parcel.writeString(sameGenPrompt)
        parcel.writeInt(faceCheck)
        parcel.writeString(parentCode)
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModeItemBean> {
        override fun createFromParcel(parcel: Parcel): ModeItemBean {
            return ModeItemBean(parcel)
        }

        /**
         * Returns nulls of the requested size for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<ModeItemBean?> {
            return arrayOfNulls(size)
        }
    }

}
