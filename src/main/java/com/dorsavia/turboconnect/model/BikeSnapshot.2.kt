package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.dateFromSeconds
import com.dorsavia.turboconnect.util.toDateString

/**
 * Maps a snapshot to BikeSettings, where settingType is passed through unchanged. A missing
 * battery production date becomes an empty string rather than null. A non-numeric hmiSN makes
 * toLong throw NumberFormatException. timestamp is read as seconds.
 */
fun BikeSnapshot.toBikeSettings(settingType: String): BikeSettings {
    // The release tag is treated as a character code, so a releaseTag of 65 becomes "A". A tag
    // that does not parse as an Int throws.
    return BikeSettings(
        mac = bikeType.name,
        odometer = odometer,
        cumulative_charge_count = battery1ChargeCycles,
        battery1BMSVersion = battery1Firmware?.versionName,
        battery1SerialNumber = battery1SN,
        battery1HardwareVersion = battery1Hardware?.versionName,
        battery1Health = battery1Health,
        bleHardwareVersion = null,
        motorVersion = motorFirmware?.versionName,
        motorHardwareVersion = motorHardware,
        motorSerialNumber = motorSN,
        operationTemperature = motorTemperature,
        bikeSerialNumber = bikeSN,
        wheelSize = wheelSize,
        hmiHardwareVersion = hmiHardware,
        hmiSerialNumber = hmiSN?.toLong(),
        hmiVersion = hmiFirmware?.versionName,
        battery2HardwareVersion = battery2Hardware?.versionName,
        batterySerialNumber = battery2SN,
        battery2BMSVersion = battery2Firmware?.versionName,
        accelResponse = accelerationResponse,
        cadenceControl = cadenceControl,
        OADVersion = firmwareBundleId,
        charge_count = battery1ChargeCyclesOnBike,
        agileId = agileId,
        updatedAt = timestamp?.let { dateFromSeconds(it.toLong()) },
        settingType = settingType,
        battery1ProductionDate = battery1ProductionDate?.let { toDateString(it) } ?: "",
        battery1FullCapacity = battery1FullCapacity,
        battery1MaxUncharge = battery1MaxUncharge,
        battery1ModelName = battery1ModelName,
        battery2ProductionDate = battery2ProductionDate?.let { toDateString(it) } ?: "",
        battery2CumulativeChargeCount = battery2ChargeCycles,
        battery2ChargeCount = battery2ChargeCyclesOnBike,
        battery2FullCapacity = battery2FullCapacity,
        battery2Health = battery2Health,
        battery2MaxUncharge = battery2MaxUncharge,
        battery2ModelName = battery2ModelName,
        motorFirmwareReleaseTag = motorFirmware?.releaseTag?.toInt()?.toChar()?.toString(),
    )
}
