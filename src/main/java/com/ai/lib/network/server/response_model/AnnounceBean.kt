/*
 * Announcement settings passed between Android components as a Parcelable; the parcel constructor
 * must read the three nullable strings in the same order that writeToParcel writes them.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

/**
 * DES：activity公告配置
 */
data class AnnounceBean (
    val content:String?,
    val title:String?,
    val closeBtnAction:String?
):Parcelable{
    /**
     * Reads content, title, then closeBtnAction; reordering these reads without reordering the
     * writes would swap fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(title)
        parcel.writeString(closeBtnAction)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The platform finds this companion by the name CREATOR to rebuild instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<AnnounceBean> {
        override fun createFromParcel(parcel: Parcel): AnnounceBean {
            return AnnounceBean(parcel)
        }

        override fun newArray(size: Int): Array<AnnounceBean?> {
            return arrayOfNulls(size)
        }
    }
}
