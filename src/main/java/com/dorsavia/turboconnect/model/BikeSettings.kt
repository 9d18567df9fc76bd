/*
 * Turns one read of a bike into a BikeSettings row: from looks each field up in the map of read
 * values or in the tune list and converts versions, dates and enums into the strings or ids that
 * the fields hold, and the copy extension then adds the app and phone details. The two steps are
 * separate, so a snapshot straight from from has no app or phone fields until copy(deviceInfo) is
 * applied to it. Fields that neither step sets, such as the setting name, account and update
 * flags, stay null.
 */
package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.util.toDateString
import java.util.Date

/**
 * One snapshot of a bike's settings as the SDK stores and uploads it: the identity and state of
 * the bike's components, its tune values, and the app and phone it was read with. Every value but
 * the id may be missing.
 */
data class BikeSettings(
    val id: Long,
    val description: String? = null,
    val systemBikeType: String? = null,
    val motorOdometer: Long? = null,
    val battery1TotalChargeCycles: Int? = null,
    val battery1Firmware: String? = null,
    val battery1SerialNumber: String? = null,
    val battery1Hardware: String? = null,
    val battery1Health: Int? = null,
    val battery1VoltageLevel: Float? = null,
    val battery1Temperature: Int? = null,
    val battery1ChargeLimitActive: Boolean? = null,
    val motorFirmware: String? = null,
    val motorHardwareExtended: String? = null,
    val motorSerialNumber: String? = null,
    val motorTemperature: Int? = null,
    val motorMaxSpeedLimit: Int? = null,
    val systemEbikeSerialNumber: String? = null,
    val motorWheelSize: Int? = null,
    val systemHmiHwVersion: String? = null,
    val systemHmiSerialNumber: Long? = null,
    val systemHmiSwVersion: String? = null,
    val battery2Hardware: String? = null,
    val battery2SerialNumber: String? = null,
    val battery2Firmware: String? = null,
    val accelerationResponse: Int? = null,
    val darkMode: Int? = null,
    val batteryBeeper: Int? = null,
    val batteryDischargeBehaviour: Int? = null,
    val shuttle: Int? = null,
    val overBoost: Int? = null,
    val systemSpeedLimitString: String? = null,
    val systemFirmwareBundleId: Long? = null,
    val battery1OnBikeChargeCycles: Int? = null,
    val systemModelString: String? = null,
    val battery1StateOfCharge: Int? = null,
    val battery2StateOfCharge: Int? = null,
    val systemDistanceUnits: Int? = null,
    val hmiScreenBrightness: Int? = null,
    val assistMode1: Int? = null,
    val assistMode2: Int? = null,
    val assistMode3: Int? = null,
    val motorCurrentScale1: Int? = null,
    val motorCurrentScale2: Int? = null,
    val motorCurrentScale3: Int? = null,
    val createAccount: String? = null,
    val sdkVersion: String? = null,
    val appVersion: String? = null,
    val appName: String? = null,
    val appId: String? = null,
    val appModule: String? = null,
    val appBuildNumber: String? = null,
    val appOs: String? = null,
    val phoneOsVersion: String? = null,
    val phoneModel: String? = null,
    val timestamp: Date? = null,
    val settingName: String? = null,
    val settingType: String? = null,
    val battery1ProductionDate: String? = null,
    val battery1FullCapacity: Int? = null,
    val battery1MaxUncharge: Float? = null,
    val battery1Model: String? = null,
    val battery2ProductionDate: String? = null,
    val battery2ChargeCycles: Int? = null,
    val battery2OnBikeChargeCycles: Int? = null,
    val battery2FullCapacity: Int? = null,
    val battery2Health: Int? = null,
    val battery2MaxUncharge: Float? = null,
    val battery2Model: String? = null,
    val motorReleaseTag: String? = null,
    val motorUpdated: Boolean? = null,
    val batteryUpdated: Boolean? = null,
    val extBatteryUpdated: Boolean? = null,
    val remoteUpdated: Boolean? = null,
    val hmiUpdated: Boolean? = null,
) {
    companion object {
        /**
         * Settings from the values read off the bike (null where a read failed) and the tune values
         * with their parameter types, in the order that the tune configuration lists them: its other
         * settings, then the parameters of its modes, the last mode first. Assist mode 1 is the
         * first mode's support, motor current scale 1 its peak power.
         */
        fun from(values: Map<ReadParameter<*>, Any?>, tuneValues: List<Pair<MetaParameterType, Int?>>): BikeSettings {
            // Looks a parameter up in the map, and an absent key and a null value both give null.
            // The cast is unchecked, so the map must hold each parameter's own value type under
            // that key. tune returns the value of the first pair of a type, so a repeated type
            // counts only once, and it gives null when the type is absent.
            @Suppress("UNCHECKED_CAST")
            fun <T> value(parameter: ReadParameter<T>): T? = values[parameter] as T?
            fun tune(type: MetaParameterType): Int? = tuneValues.firstOrNull { it.first == type }?.second
            // Support values in list order, reversed so that index 0 is the first mode. Example:
            // three modes listed last first with supports 100, 60 and 20 give [20, 60, 100], so
            // assistMode1 is 20 and assistMode3 is 100. A null value keeps its slot, so later
            // modes do not shift; modes past the third are dropped, and fewer than three leave the
            // rest null through getOrNull.
            val support = tuneValues.filter { it.first == MetaParameterType.ASSIST_SUPPORT }.map { it.second }.reversed()
            // Peak power is reversed on its own, so motor current scale n lines up with assist
            // mode n only when every mode lists both parameters.
            val peakPower = tuneValues.filter { it.first == MetaParameterType.ASSIST_PEAK_POWER }.map { it.second }.reversed()
            // The id is 0 and the timestamp is the time of this call, so each call stamps its own
            // time. Structured reads are flattened: versions to their versionName, the bike type
            // to its enum name, distance units to their id, production dates through toDateString,
            // and the firmware bundle id list to its first entry, which is null when the list is
            // empty. Description, account, setting name and type, charge limit, release tag,
            // update flags and the app and phone fields are left null.
            return BikeSettings(
                id = 0,
                systemBikeType = value(Parameters.System.BikeType)?.name,
                motorOdometer = value(Parameters.Motor.Odometer),
                battery1TotalChargeCycles = value(Parameters.Battery1.TotalChargeCycles),
                battery1Firmware = value(Parameters.Battery1.Firmware)?.versionName,
                battery1SerialNumber = value(Parameters.Battery1.SerialNumber),
                battery1Hardware = value(Parameters.Battery1.Hardware)?.versionName,
                battery1Health = value(Parameters.Battery1.Health),
                battery1VoltageLevel = value(Parameters.Battery1.VoltageLevel),
                battery1Temperature = value(Parameters.Battery1.Temperature),
                motorFirmware = value(Parameters.Motor.Firmware)?.versionName,
                motorHardwareExtended = value(Parameters.Motor.HardwareExtended),
                motorSerialNumber = value(Parameters.Motor.SerialNumber),
                motorTemperature = value(Parameters.Motor.Temperature),
                motorMaxSpeedLimit = value(Parameters.Motor.MaxSpeedLimit),
                systemEbikeSerialNumber = value(Parameters.System.EbikeSerialNumber),
                motorWheelSize = value(Parameters.Motor.WheelSize),
                systemHmiHwVersion = value(Parameters.System.HmiHwVersion),
                systemHmiSerialNumber = value(Parameters.System.HmiSerialNumber),
                systemHmiSwVersion = value(Parameters.System.HmiSwVersion)?.versionName,
                battery2Hardware = value(Parameters.Battery2.Hardware)?.versionName,
                battery2SerialNumber = value(Parameters.Battery2.SerialNumber),
                battery2Firmware = value(Parameters.Battery2.Firmware)?.versionName,
                accelerationResponse = value(Parameters.Motor.AccelerationResponse),
                overBoost = value(Parameters.System.OverboostFlag),
                systemSpeedLimitString = value(Parameters.System.SpeedLimitString),
                systemFirmwareBundleId = value(Parameters.System.FirmwareBundleId)?.firstOrNull(),
                battery1OnBikeChargeCycles = value(Parameters.Battery1.OnBikeChargeCycles),
                systemModelString = value(Parameters.System.ModelString),
                battery1StateOfCharge = value(Parameters.Battery1.StateOfCharge),
                battery2StateOfCharge = value(Parameters.Battery2.StateOfCharge),
                systemDistanceUnits = value(Parameters.System.DistanceUnits)?.id,
                darkMode = tune(MetaParameterType.DARK_MODE),
                batteryBeeper = tune(MetaParameterType.BATTERY_BEEPER),
                batteryDischargeBehaviour = tune(MetaParameterType.BATTERY_DISCHARGE_BEHAVIOUR),
                shuttle = tune(MetaParameterType.SHUTTLE),
                hmiScreenBrightness = tune(MetaParameterType.SCREEN_BRIGHTNESS),
                assistMode1 = support.getOrNull(0),
                assistMode2 = support.getOrNull(1),
                assistMode3 = support.getOrNull(2),
                motorCurrentScale1 = peakPower.getOrNull(0),
                motorCurrentScale2 = peakPower.getOrNull(1),
                motorCurrentScale3 = peakPower.getOrNull(2),
                timestamp = Date(),
                battery1ProductionDate = value(Parameters.Battery1.ProductionDate)?.toDateString(),
                battery1FullCapacity = value(Parameters.Battery1.FullCapacity),
                battery1MaxUncharge = value(Parameters.Battery1.MaxUncharge),
                battery1Model = value(Parameters.Battery1.ModelName),
                battery2ProductionDate = value(Parameters.Battery2.ProductionDate)?.toDateString(),
                battery2ChargeCycles = value(Parameters.Battery2.TotalChargeCycles),
                battery2OnBikeChargeCycles = value(Parameters.Battery2.OnBikeChargeCycles),
                battery2FullCapacity = value(Parameters.Battery2.FullCapacity),
                battery2Health = value(Parameters.Battery2.Health),
                battery2MaxUncharge = value(Parameters.Battery2.MaxUncharge),
                battery2Model = value(Parameters.Battery2.ModelName),
            )
        }
    }
}

/**
 * The same settings stamped with the app and phone that they were read with.
 */
fun BikeSettings.copy(deviceInfo: DeviceInfo): BikeSettings = copy(
    sdkVersion = deviceInfo.sdkVersion,
    appVersion = deviceInfo.appVersion,
    appName = deviceInfo.appName,
    appId = deviceInfo.appId,
    appModule = deviceInfo.appModule,
    appBuildNumber = deviceInfo.appBuildNumber,
    appOs = deviceInfo.phoneOs,
    phoneOsVersion = deviceInfo.phoneOsVersion,
    phoneModel = deviceInfo.phoneModel,
)
