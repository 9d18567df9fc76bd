/*
 * Holds one captured reading of an e-bike as a kotlinx-serializable value, covering its identity,
 * telemetry, motor settings, battery state, hardware versions and location, and converts it into a
 * BikeSettings record for storage. Only bikeSN and bikeType have to be supplied. Every other field
 * defaults to null, or to UNKNOWN for hmiType, so a snapshot can be built or decoded from partial
 * data. The conversion only reads the snapshot's fields and never changes them. Equality is by
 * object identity, so a snapshot matches only itself and never another instance with the same
 * values.
 */
package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.dateFromSeconds
import com.dorsavia.turboconnect.util.serializers.BikeTypeSerializer
import com.dorsavia.turboconnect.util.toDateString
import kotlinx.serialization.Serializable

/**
 * bikeType is encoded and decoded through BikeTypeSerializer, while the other fields use their
 * default serializers. Only bikeSN and bikeType lack defaults, so decoding input that is missing
 * either of them fails. Any other missing key just takes its default. Battery data comes in
 * battery1 and battery2 pairs, so a bike that reports only one battery leaves the second set of
 * fields null.
 */
@Serializable
data class BikeSnapshot(
    // BIKE IDENTIFICATION
    val bikeSN: String,
    val hmiSN: String? = null,
    @Serializable(with = BikeTypeSerializer::class)
    val bikeType: BikeType,
    val hmiType: HmiType = HmiType.UNKNOWN,
    val bikeDomain: String? = null,
    val agileId: String? = null,

    val timestamp: Long? = null,

    // TELEMETRY & RUNTIME
    val odometer: Long? = null,
    val accelerationResponse: Int? = null,
    val motorPower: Int? = null,
    val riderPower: Int? = null,
    val speed: Int? = null,
    val wheelSize: Int? = null,
    val motorTemperature: Int? = null,
    val cadence: Int? = null,

    // MOTOR SETTINGS
    val cadenceControl: Int? = null,
    val currentScale: Int? = null,
    val dischargeBehaviour: Int? = null,
    val overBoost: Int? = null,
    val profileScale: Int? = null,

    // BATTERY STATE
    val battery1ChargeCycles: Int? = null,
    val battery2ChargeCycles: Int? = null,
    val battery1Health: Int? = null,
    val battery2Health: Int? = null,
    val battery1Firmware: FirmwareVersion? = null,
    val battery2Firmware: FirmwareVersion? = null,
    val battery1Hardware: BatteryHardwareVersion? = null,
    val battery2Hardware: BatteryHardwareVersion? = null,

    // BATTERY IDENTIFICATION & DETAILS
    val battery1SN: String? = null,
    val battery2SN: String? = null,
    val battery1ProductionDate: IntArray? = null,
    val battery2ProductionDate: IntArray? = null,
    val battery1FullCapacity: Int? = null,
    val battery2FullCapacity: Int? = null,
    val battery1MaxUncharge: Float? = null,
    val battery2MaxUncharge: Float? = null,
    val battery1ModelName: String? = null,
    val battery2ModelName: String? = null,
    val battery1ChargeCyclesOnBike: Int? = null,
    val battery2ChargeCyclesOnBike: Int? = null,

    // HARDWARE BASELINE
    val motorSN: String? = null,
    val motorFirmware: FirmwareVersion? = null,
    val motorHardware: String? = null,
    val hmiHardware: String? = null,
    val hmiFirmware: HmiSoftwareVersion? = null,

    // BUNDLE ANCHOR
    val firmwareBundleId: Long? = null,

    // LOCATION
    val latitude: Long? = null,
    val longitude: Long? = null,
    val altitude: Int? = null,
) {
    // Identity equality instead of the generated structural one
    override fun equals(other: Any?): Boolean = super.equals(other)

    // This hashCode from Any matches the identity equals above, which keeps hash-based collections
    // consistent with it. As a result, two snapshots built from the same values count as different
    // keys, and so do a snapshot and its copy(). Even the generated equals would have compared the
    // IntArray production dates by reference rather than by content.
    override fun hashCode(): Int = super.hashCode()
}

/**
 * Maps a snapshot to BikeSettings, where settingType is passed through unchanged. A missing
 * battery production date becomes an empty string rather than null. A non-numeric hmiSN makes
 * toLong throw NumberFormatException. timestamp is read as seconds. The row id is left to the
 * database.
 */
fun BikeSnapshot.toBikeSettings(settingType: String): BikeSettings {
    // The release tag is treated as a character code, so a releaseTag of 65 becomes "A".
    return BikeSettings(
        id = 0,
        systemBikeType = bikeType.name,
        motorOdometer = odometer,
        battery1TotalChargeCycles = battery1ChargeCycles,
        battery1Firmware = battery1Firmware?.versionName,
        battery1SerialNumber = battery1SN,
        battery1Hardware = battery1Hardware?.versionName,
        battery1Health = battery1Health,
        motorFirmware = motorFirmware?.versionName,
        motorHardwareExtended = motorHardware,
        motorSerialNumber = motorSN,
        motorTemperature = motorTemperature,
        systemEbikeSerialNumber = bikeSN,
        motorWheelSize = wheelSize,
        systemHmiHwVersion = hmiHardware,
        systemHmiSerialNumber = hmiSN?.toLong(),
        systemHmiSwVersion = hmiFirmware?.versionName,
        battery2Hardware = battery2Hardware?.versionName,
        battery2SerialNumber = battery2SN,
        battery2Firmware = battery2Firmware?.versionName,
        accelerationResponse = accelerationResponse,
        systemFirmwareBundleId = firmwareBundleId,
        battery1OnBikeChargeCycles = battery1ChargeCyclesOnBike,
        timestamp = timestamp?.let { dateFromSeconds(it) },
        settingType = settingType,
        battery1ProductionDate = battery1ProductionDate?.toDateString() ?: "",
        battery1FullCapacity = battery1FullCapacity,
        battery1MaxUncharge = battery1MaxUncharge,
        battery1Model = battery1ModelName,
        battery2ProductionDate = battery2ProductionDate?.toDateString() ?: "",
        battery2ChargeCycles = battery2ChargeCycles,
        battery2OnBikeChargeCycles = battery2ChargeCyclesOnBike,
        battery2FullCapacity = battery2FullCapacity,
        battery2Health = battery2Health,
        battery2MaxUncharge = battery2MaxUncharge,
        battery2Model = battery2ModelName,
        motorReleaseTag = motorFirmware?.releaseTag?.toChar()?.toString(),
    )
}
