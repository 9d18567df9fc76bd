/*
 * Declares the bike data the app reads: most members return a Flow that a caller collects, while
 * getDeviceIndex, getDescription, getSupportedModes and the serial number checks answer at once.
 * Most battery, motor and system getters are typed Flow<Any>. getSystemStateOfCharge and
 * getAssistLiveInfo instead return the StateOfChargeFlow and MappedResultFlow wrappers that
 * SystemMetrics and MotorMetrics build.
 */
package com.dorsavia.turbowrapper.metrics

import app.bike.ActivityState
import app.bike.BikeErrorEvent
import app.bike.BikeModel
import app.bike.BikeModels
import app.bike.BikeSetting
import app.bike.DisplayScreen
import app.bike.DisplayScreenLayout
import app.bike.LockState
import app.bike.Preset
import app.bike.Resource
import app.bike.ScreenWidth
import app.bike.TuneInput
import app.bike.TuneParameter2
import com.dorsavia.core.arch.bikes.TravelMode
import kotlinx.coroutines.flow.Flow

/**
 * The bike's values for the app (what AppComponent provides as TurboMetrics): the connection
 * wrapper's observers and lookups, and the live battery, motor, system and display metrics.
 * Plain getters such as isKnownSerialNumber return their value directly.
 */
interface MetricsApi {
    fun observeCount(): Flow<Int>

    /**
     * The result is nullable, so a caller must handle a serial number that yields no index.
     */
    fun getDeviceIndex(serialNumber: String): Int?

    fun observeSessions(): Flow<List<DisplayScreen>>

    fun observeMeasurements(): Flow<Resource<List<BikeModels.BikeFirmwareBundle>>>

    fun observeAlarms(): Flow<List<Preset>>

    fun observeModelName(): Flow<String>

    fun observeDeviceList(): Flow<List<DisplayScreenLayout>>

    /**
     * Takes the same BikeSetting as observeMetric plus an assist mode of the type
     * getSupportedModes lists. The value arrives wrapped in Resource, so a collector unwraps it
     * before reading the TuneParameter2.
     */
    fun observeMetricFor(metric: BikeSetting, mode: TuneInput.TuneAssistMode): Flow<Resource<TuneParameter2>>

    fun observeDeviceInfo(): Flow<BikeModels?>

    fun observeMetric(metric: BikeSetting): Flow<Resource<TuneParameter2>>

    fun observeFaults(): Flow<Resource<MutableList<TravelMode>>>

    fun observeBatteries(serialNumber: String): Flow<List<BikeErrorEvent>>

    fun observeSignalStrength(): Flow<Int>

    fun isConnected(): Flow<Boolean>

    fun isActive(): Flow<Boolean>

    fun observeDisplayName(serialNumber: String): Flow<String>

    fun observeStatus(): Flow<ActivityState>

    /**
     * Answers synchronously, unlike isCompatible and isSupported, which emit their answer as a
     * Flow<Boolean>.
     */
    fun isKnownSerialNumber(serialNumber: String): Boolean

    fun isCompatible(serialNumber: String, code: String): Flow<Boolean>

    fun observeBikeInfo(): Flow<ScreenWidth>

    /**
     * Emits Int?, so a collector must handle null emissions as well as numbers.
     */
    fun observeBatteryPercent(serialNumber: String): Flow<Int?>

    fun isOnline(): Flow<Boolean>

    fun observeConnectionState(): Flow<IntRange>

    fun observeSerialStatus(serialNumber: String): Flow<BikeModel>

    fun isValidSerialNumber(serialNumber: String): Boolean

    fun isRegistered(serialNumber: String): Boolean

    fun getDescription(serialNumber: String): String?

    fun isSupported(identifier: String): Flow<Boolean>

    fun getSupportedModes(): List<TuneInput.TuneAssistMode>

    /**
     * Typed Flow<Any>, like the other Any-typed getters below, so each emission needs a type check
     * or cast before use.
     */
    fun getBatteryStateOfCharge(): Flow<Any>

    fun getBatteryHealth(): Flow<Any>

    fun getBatteryTotalChargeCycles(): Flow<Any>

    fun isPrimaryBatteryCharging(): Flow<Any>

    fun getPrimaryBatteryRemainingCapacity(): Flow<Any>

    fun getPrimaryBatteryTemperature(): Flow<Any>

    fun getExtenderBatteryStateOfCharge(): Flow<Any>

    fun getExtenderBatteryTemperature(): Flow<Any>

    fun getPrimaryBatterySerialNumber(): Flow<Any>

    fun getExtenderBatteryFullCapacity(): Flow<Any>

    fun getExtenderBatteryRemainingCapacity(): Flow<Any>

    fun getExtenderBatterySerialNumber(): Flow<Any>

    fun observeBatteryDetails(serialNumber: String): Flow<LockState>

    fun getSpeed(): Flow<Any>

    fun getGradient(): Flow<Any>

    fun getOdometer(): Flow<Any>

    fun getCadence(): Flow<Any>

    /**
     * Returns the StateOfChargeFlow wrapper rather than a Flow.
     * SystemMetrics.getSystemStateOfCharge builds that type around the system's state of charge
     * resource flow.
     */
    fun getSystemStateOfCharge(): StateOfChargeFlow

    /**
     * Returns the MappedResultFlow wrapper, the type that MotorMetrics.subscribeToAssistLiveInfo
     * builds around the motor's assist live info resource flow.
     */
    fun getAssistLiveInfo(): MappedResultFlow

    fun getHasBatteryExtender(): Flow<Any>

    fun getSoftwareVersion(): Flow<Any>

    fun getSystemSerialNumber(): Flow<Any>

    fun getMotorSerialNumber(): Flow<Any>

    fun getRiderInputPower(): Flow<Any>

    fun getAccelerationResponse(): Flow<Any>

    fun getSpeedLimit(): Flow<Any>

    fun getMotorPower(): Flow<Any>

    fun getMotorTemperature(): Flow<Any>

    fun getHmiSerialNumber(): Flow<Any>

    fun getHmiHardwareVersion(): Flow<Any>

    fun getShuttle(): Flow<Any>
}
