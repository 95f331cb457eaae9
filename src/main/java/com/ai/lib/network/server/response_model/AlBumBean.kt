/*
 * Album record that Android can pass between components as a Parcel: writeToParcel flattens every
 * field, and CREATOR rebuilds the object through the Parcel constructor.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

data class AlBumBean(
    val name: String?,
    val coverImgUrl: String?,
    val createTime: String?,
    val failReason: String?,
    val homepageInfoCode: String?,
    val logId: String?,
    val orderId: String?,
    var orderDeveloperPayload: String?,
    val state: Int,
    var payState: Int,
    val imgNum: Int,
    var previewMask: Int,
    val remainCompletedTime: Int,
    val height: Int,
    val width: Int,
    val initImgUrl: String?
) : Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them (eight strings, seven ints, then
     * initImgUrl); changing the order on either side puts later values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(coverImgUrl)
        parcel.writeString(createTime)
        parcel.writeString(failReason)
        parcel.writeString(homepageInfoCode)
        parcel.writeString(logId)
        parcel.writeString(orderId)
        parcel.writeString(orderDeveloperPayload)
        parcel.writeInt(state)
        parcel.writeInt(payState)
        parcel.writeInt(imgNum)
        parcel.writeInt(previewMask)
        parcel.writeInt(remainCompletedTime)
        parcel.writeInt(height)
        parcel.writeInt(width)
        parcel.writeString(initImgUrl)
    }

    /**
     * Returns 0, declaring no file descriptors or other special objects in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlBumBean> {
        override fun createFromParcel(parcel: Parcel): AlBumBean {
            return AlBumBean(parcel)
        }

        /**
         * Allocates an array of nulls of the requested size, as Parcelable array creation
         * requires.
         */
        override fun newArray(size: Int): Array<AlBumBean?> {
            return arrayOfNulls(size)
        }
    }
}
