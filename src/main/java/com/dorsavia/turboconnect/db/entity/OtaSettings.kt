/*
 * Holds OTA-related settings for one bikeSN and firmwareBundleId as a single flat record, and
 * regroups them into the core OtaSettings model's nested hmi, motor and battery1 objects. The
 * version, identity and motor-tuning fields default to null, while the eight profile and current
 * scaling integers default to 0. The extension function only maps fields and does no validation.
 */
package com.dorsavia.turboconnect.db.entity

import com.dorsavia.turboconnect.model.ota.BatteryOtaSettings
import com.dorsavia.turboconnect.model.ota.HmiOtaSettings
import com.dorsavia.turboconnect.model.ota.MotorOtaSettings
import com.dorsavia.turboconnect.model.ota.OtaSettings as CoreOtaSettings

/**
 * Because the scaling fields are non-null with a default of 0, an unset scaling and an explicit 0
 * cannot be told apart once mapped.
 */
data class OtaSettings(
    val bikeSN: String,
    val firmwareBundleId: Long,
    val hmiHardwareVersion: String? = null,
    val hmiFirmwareVersion: String? = null,
    val autoOff: Boolean? = null,
    val batteryModel: String? = null,
    val batteryMcuType: Int? = null,
    val batteryFirmwareVersion: String? = null,
    val motorId: String? = null,
    val motorFirmwareVersion: String? = null,
    val accelerationResponse: Int? = null,
    val cadenceControl: Int? = null,
    val profileScalingEco: Int = 0,
    val profileScalingTrail: Int = 0,
    val profileScalingTurbo: Int = 0,
    val profileScalingSmart: Int = 0,
    val currentScalingEco: Int = 0,
    val currentScalingTrail: Int = 0,
    val currentScalingTurbo: Int = 0,
    val currentScalingSmart: Int = 0
)

/**
 * Values are copied unchanged by name, and firmwareBundleId goes only into the hmi group. bikeSN
 * is dropped and not passed to any group.
 */
fun OtaSettings.toOtaSettingsModel(): CoreOtaSettings {
    return CoreOtaSettings(
        hmi = HmiOtaSettings(
            hardwareVersion = this.hmiHardwareVersion,
            firmwareVersion = this.hmiFirmwareVersion,
            autoOff = this.autoOff,
            firmwareBundleId = this.firmwareBundleId
        ),
        motor = MotorOtaSettings(
            motorId = this.motorId,
            firmwareVersion = this.motorFirmwareVersion,
            accelerationResponse = this.accelerationResponse,
            cadenceControl = this.cadenceControl,
            profileScalingEco = this.profileScalingEco,
            profileScalingTrail = this.profileScalingTrail,
            profileScalingTurbo = this.profileScalingTurbo,
            profileScalingSmart = this.profileScalingSmart,
            currentScalingEco = this.currentScalingEco,
            currentScalingTrail = this.currentScalingTrail,
            currentScalingTurbo = this.currentScalingTurbo,
            currentScalingSmart = this.currentScalingSmart
        ),
        battery1 = BatteryOtaSettings(
            model = this.batteryModel,
            mcuType = this.batteryMcuType,
            firmwareVersion = this.batteryFirmwareVersion
        )
    )
}
