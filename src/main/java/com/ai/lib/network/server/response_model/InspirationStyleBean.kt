/*
 * Carries an inspiration style (image URL, prompt, name) between Android components by
 * hand-written Parcelable code. The parcel constructor must read the three strings in the same
 * order writeToParcel writes them.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

data class InspirationStyleBean(
    val imgUrl: String?,
    val prompt: String?,
    val name: String?
) : Parcelable {

    /**
     * Declared in the body, so it is neither parceled nor part of equals, hashCode or copy; it
     * comes back false after unparceling.
     */
    var selected = false


    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgUrl)
        parcel.writeString(prompt)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InspirationStyleBean> {
        override fun createFromParcel(parcel: Parcel): InspirationStyleBean {
            return InspirationStyleBean(parcel)
        }

        override fun newArray(size: Int): Array<InspirationStyleBean?> {
            return arrayOfNulls(size)
        }
    }


}
