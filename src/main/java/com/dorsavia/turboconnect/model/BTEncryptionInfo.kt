/*
 * Holds hmiSN, hmiHW and a key, serializable with kotlinx.serialization and passed as a Parcelable
 * that Android rebuilds through the CREATOR field.
 */
package com.dorsavia.turboconnect.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class BTEncryptionInfo(
    val hmiSN: String = "",
    val hmiHW: String = "",
    val key: String = ""
) : Parcelable {
    /**
     * Prints a fixed run of asterisks in place of the key, whatever its length.
     */
    override fun toString(): String = "BTEncryptionInfo(hmiSN='$hmiSN', hmiHW='$hmiHW', key='***********')"

    override fun describeContents(): Int = 0

    // The key is not written to the parcel; it falls back to its default when read back.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.hmiSN)
        out.writeString(this.hmiHW)
    }

    class Creator : Parcelable.Creator<BTEncryptionInfo> {
        /**
         * Reads the two strings in the order writeToParcel wrote them, so key gets its empty
         * default.
         */
        override fun createFromParcel(source: Parcel): BTEncryptionInfo =
            BTEncryptionInfo(
                source.readString()!!,
                source.readString()!!,
            )

        override fun newArray(size: Int): Array<BTEncryptionInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BTEncryptionInfo> = Creator()
    }
}
