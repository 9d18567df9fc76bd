/*
 * Holds the identity a bike reports: type and serial number are required, while the firmware, HMI
 * and protocol fields may be absent and default to null, and the system state starts as OFF.
 */
package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.serializers.BikeTypeSerializer
import com.dorsavia.turboconnect.util.serializers.SystemStateSerializer
import kotlinx.serialization.Serializable

/**
 * bikeInfo defaults to one built from this same bikeType with no protocol encryption, so the two
 * agree unless a caller passes a different BikeInfo.
 */
@Serializable
data class IdentificationData(
    @Serializable(with = BikeTypeSerializer::class)
    val bikeType: BikeType,
    val bikeSN: String,
    val batteryFirmwareVersion: FirmwareVersion? = null,
    val hmiHardwareVersion: HmiHardwareVersion? = null,
    val hmiSoftwareVersion: HmiSoftwareVersion? = null,
    val protocolVersion: HmiProtocolVersion? = null,
    @Serializable(with = SystemStateSerializer::class)
    val systemState: SystemState? = SystemState.OFF,
    val bikeInfo: BikeInfo = BikeInfo(bikeType = bikeType, protocolEncryptionMethod = ProtocolEncryptionMethod.NONE)
)
