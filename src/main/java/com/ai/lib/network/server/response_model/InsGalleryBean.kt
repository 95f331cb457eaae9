/*
 * Holds a gallery image's URL, size and prompt strings, and implements Parcelable so Android can
 * write it to a Parcel and rebuild it.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

import fc.b_2

data class InsGalleryBean(@field:b_2("imageUrl") val imgUrl: String?,
                          val height: Int, val width: Int,
                          val prompts: List<String>?) : Parcelable {

    /**
     * Reads URL, height, width and prompts in exactly the order writeToParcel writes them;
     * changing one order without the other mixes up the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgUrl)
        parcel.writeInt(height)
        parcel.writeInt(width)
        parcel.writeStringList(prompts)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this CREATOR to rebuild instances from a Parcel and to allocate typed arrays
     * of them.
     */
    companion object CREATOR : Parcelable.Creator<InsGalleryBean> {
        override fun createFromParcel(parcel: Parcel): InsGalleryBean {
            return InsGalleryBean(parcel)
        }

        override fun newArray(size: Int): Array<InsGalleryBean?> {
            return arrayOfNulls(size)
        }
    }
}
