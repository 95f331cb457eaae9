/*
 * Holds an example image URL, its effect images, a task id and the local download state, and
 * implements Parcelable so the record and its nested effect list can pass between Android
 * components.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

data class ExampleBean(
    val imageUrl: String?,
    val effectImageList: List<EffectImageBean>?,
    var taskId: Int,
    var localPath: String?,
    var downloadSuccess: Boolean,
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any reordering on either
     * side breaks unmarshalling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(EffectImageBean.CREATOR),
        parcel.readInt(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeTypedList(effectImageList)
        parcel.writeInt(taskId)
        parcel.writeString(localPath)
        // The Boolean is stored as one byte, 1 or 0, and read back as true for any nonzero byte.
        parcel.writeByte(if (downloadSuccess) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExampleBean> {
        override fun createFromParcel(parcel: Parcel): ExampleBean {
            return ExampleBean(parcel)
        }

        override fun newArray(size: Int): Array<ExampleBean?> {
            return arrayOfNulls(size)
        }
    }
}
