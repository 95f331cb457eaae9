/*
 * Holds an aspect index and an optional target image URL, and implements Parcelable by hand.
 * writeToParcel writes the int and then the string, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable
import fc.b_2

data class EffectImageBean(
    @b_2("aspectRatio") var aspectIndex: Int,
    val targetImageUrl: String?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(aspectIndex)
        parcel.writeString(targetImageUrl)
    }

    override fun describeContents(): Int {
        // Zero says the parcel holds no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EffectImageBean> {
        override fun createFromParcel(parcel: Parcel): EffectImageBean {
            return EffectImageBean(parcel)
        }

        override fun newArray(size: Int): Array<EffectImageBean?> {
            return arrayOfNulls(size)
        }
    }

}
