package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

class ActualEffectOption() : Parcelable {
    var code: String = ""
    var name: String = ""
    var sampleLargeImgUrl: String = ""
    var sampleSmallImgUrl: String = ""
    var shareBtnText: String = ""
    override fun toString(): String {
        return "ActualEffectOption(" +
                "code='$code', " +
                "name='$name', " +
                "sampleLargeImgUrl='$sampleLargeImgUrl', " +
                "sampleSmallImgUrl='$sampleSmallImgUrl', " +
                "shareBtnText='$shareBtnText'" +
                ')'
    }

    /**
     * Field order here must match the Parcel constructor below, since a Parcel reads values by
     * position, not by name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(code)
        writeString(name)
        writeString(sampleLargeImgUrl)
        writeString(sampleSmallImgUrl)
        writeString(shareBtnText)
    }

    constructor(parcel: Parcel) : this() {
        // Each null read falls back to an empty string, keeping every property non-null.
        code = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        sampleLargeImgUrl = parcel.readString() ?: ""
        sampleSmallImgUrl = parcel.readString() ?: ""
        shareBtnText = parcel.readString() ?: ""
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so Android finds it as the static CREATOR field;
     * createTypedArrayList in ActualEffectInfo uses it.
     */
    companion object CREATOR : Parcelable.Creator<ActualEffectOption?> {
        override fun createFromParcel(parcel: Parcel) = ActualEffectOption(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ActualEffectOption?>(size)
    }
}
