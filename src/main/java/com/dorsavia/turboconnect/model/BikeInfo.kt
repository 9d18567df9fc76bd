/*
 * Holds a bike's name, type, protocol encryption method and Bluetooth encryption info, passable in
 * an Android Parcel or encodable with kotlinx.serialization.
 */
package com.dorsavia.turboconnect.model

import android.os.Parcel
import android.os.Parcelable
import com.dorsavia.turboconnect.util.serializers.BikeTypeSerializer
import com.dorsavia.turboconnect.util.serializers.ProtocolEncryptionMethodSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts absent keys; two fields use custom
 * serializers.
 */
@Parcelize
@Serializable
data class BikeInfo(
    internal val bikeName: String = "",
    @Serializable(BikeTypeSerializer::class)
    internal val bikeType: BikeType? = null,
    @Serializable(ProtocolEncryptionMethodSerializer::class)
    internal val protocolEncryptionMethod: ProtocolEncryptionMethod = ProtocolEncryptionMethod.NONE,
    internal val btEncryptionInfo: BTEncryptionInfo? = null
) : Parcelable
