package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.serializers.BikeTypeSerializer
import kotlinx.serialization.Serializable

/**
 * Every field but bikeSN and bikeType has a default, so input that omits them still deserializes,
 * to null or HmiType.UNKNOWN. bikeType is read through BikeTypeSerializer, not the default enum
 * handling.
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

    // equals and hashCode come from Any, so two snapshots with identical fields are unequal and
    // hash apart. Sets and map keys hold one entry per instance, not per value. The generated
    // structural equals would also compare the IntArray production dates by reference only.
    override fun hashCode(): Int = super.hashCode()
}
