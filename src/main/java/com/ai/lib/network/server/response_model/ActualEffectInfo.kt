package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

class ActualEffectInfo() : Parcelable {
    var choseTips: String = ""
    var code: String = ""
    var homepageInfoCode: String = ""
    var options: List<ActualEffectOption>? = null

    override fun toString(): String {
        return "ActualEffectInfo(" +
                "choseTips='$choseTips', " +
                "code='$code', " +
                "homepageInfoCode='$homepageInfoCode', " +
                "options=$options" +
                ')'
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them; reordering either side
     * misaligns every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(choseTips)
        writeString(code)
        writeString(homepageInfoCode)
        writeTypedList(options)
    }
    constructor(parcel: Parcel) : this() {
        // Null strings from the parcel become empty strings, so these fields are never null after
        // unparceling.
        choseTips = parcel.readString() ?: ""
        code = parcel.readString() ?: ""
        homepageInfoCode = parcel.readString() ?: ""
        // A null list stays null, and null entries are dropped from a non-null one.
        options = parcel.createTypedArrayList(ActualEffectOption.CREATOR)?.filterNotNull()
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ActualEffectInfo?> {
        override fun createFromParcel(parcel: Parcel) = ActualEffectInfo(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ActualEffectInfo?>(size)
    }
}
