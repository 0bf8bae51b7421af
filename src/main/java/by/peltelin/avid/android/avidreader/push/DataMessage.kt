/*
 * Holds a push data message and makes it Parcelable so it can be passed between Android
 * components.
 */
package by.peltelin.avid.android.avidreader.push

import android.os.Parcel
import android.os.Parcelable

data class DataMessage(
    val messageId : String,
    val title : String,
    val certId : String = "",
    val dataContainer : String = "",
    val requestId : Long = 0L,
    val requestType : String = ""
) : Parcelable {
    /**
     * The no-argument form gives an empty messageId, title and certId, with the declared defaults
     * for the other fields.
     */
    constructor() : this("", "", "")

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel exactly, because a parcel is read back by
     * position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageId)
        parcel.writeString(title)
        parcel.writeString(certId)
        parcel.writeString(dataContainer)
        parcel.writeLong(requestId)
        parcel.writeString(requestType)
    }

    companion object CREATOR : Parcelable.Creator<DataMessage> {
        override fun createFromParcel(parcel: Parcel): DataMessage {
            // Each readString is forced non-null with !!, so a parcel holding a null string throws
            // here.
            return DataMessage(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<DataMessage?> {
            return arrayOfNulls(size)
        }
    }
}
