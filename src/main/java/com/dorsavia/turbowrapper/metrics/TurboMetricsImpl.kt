/*
 * Implements MetricsApi as a pass-through facade. Each override returns the result of exactly one
 * call, made either on the wrapper repository or on one of the battery, motor, system and HMI
 * metric groups, and nothing is transformed, cached or combined. Device, session, screen and
 * pairing queries go to dataSource. Live values come from the metric groups as Flow<Any>, except
 * for system state of charge and assist live info, which keep their concrete flow types. An
 * override's name often differs from the repository method it calls, so follow the body when
 * tracing a value.
 */
package com.dorsavia.turbowrapper.metrics

import app.bike.ActivityState
import app.bike.BikeErrorEvent
import app.bike.BikeModel
import app.bike.BikeModels
import app.bike.DisplayScreen
import app.bike.DisplayScreenLayout
import app.bike.LockState
import app.bike.Preset
import app.bike.Resource
import app.bike.ScreenWidth
import app.bike.TuneInput
import app.bike.TuneParameter2
import app.bike.BikeSetting
import com.dorsavia.turbowrapper.TurboWrapperImpl
import com.dorsavia.turbowrapper.TurboWrapperRepository
import kotlinx.coroutines.flow.Flow
import com.dorsavia.core.arch.bikes.TravelMode

/**
 * The wrapper arrives as the concrete TurboWrapperImpl but is kept only through its repository
 * interface.
 */
class TurboMetricsImpl  internal constructor(
    val batteryMetrics: BatteryMetrics,
    val motorMetrics: MotorMetrics,
    val systemMetrics: SystemMetrics,
    val hmiMetrics: HmiMetrics,
    dataSource: TurboWrapperImpl
) : MetricsApi {

    /**
     * Because the field is typed as TurboWrapperRepository, every call below can use only what
     * that interface declares, even though the constructor receives the concrete implementation.
     */
    val dataSource: TurboWrapperRepository = dataSource

    /**
     * Emits whatever observeTrips emits; no count is worked out here.
     */
    override fun observeCount(): Flow<Int> {
        return dataSource.observeTrips();
    }

    /**
     * Returns getBatteryLevel's answer for this serial number unchanged, so null passes straight
     * through.
     */
    override fun getDeviceIndex(serialNumber: String): Int? {
        return dataSource.getBatteryLevel(serialNumber);
    }

    override fun observeSessions(): Flow<List<DisplayScreen>> {
        return dataSource.observeScreens()
    }

    override fun observeMeasurements(): Flow<Resource<List<BikeModels.BikeFirmwareBundle>>> {
        return dataSource.observeResults()
    }

    override fun observeAlarms(): Flow<List<Preset>> {
        return dataSource.observeUpdates()
    }

    override fun observeModelName(): Flow<String> {
        return dataSource.observeErrors();
    }

    override fun observeDeviceList(): Flow<List<DisplayScreenLayout>> {
        return dataSource.observeBikeList()
    }

    /**
     * Both arguments reach updateMode unchanged and in the same order.
     */
    override fun observeMetricFor(metric: BikeSetting, mode: TuneInput.TuneAssistMode): Flow<Resource<TuneParameter2>> {
        return dataSource.updateMode(metric, mode)
    }

    override fun observeDeviceInfo(): Flow<BikeModels?> {
        return dataSource.observeSettings()
    }

    override fun observeMetric(metric: BikeSetting): Flow<Resource<TuneParameter2>> {
        return dataSource.sendCommand(metric)
    }

    /**
     * No copy is made here, so the MutableList inside each Resource is the same instance that
     * getSessionFlow produced.
     */
    override fun observeFaults(): Flow<Resource<MutableList<TravelMode>>> {
        return dataSource.getSessionFlow()
    }

    override fun observeBatteries(serialNumber: String): Flow<List<BikeErrorEvent>> {
        return dataSource.observeMessages(serialNumber)
    }

    override fun observeSignalStrength(): Flow<Int> {
        return dataSource.observeSignal();
    }

    override fun isConnected(): Flow<Boolean> {
        return dataSource.observeReady();
    }

    override fun isActive(): Flow<Boolean> {
        return dataSource.observeConnected()
    }

    /**
     * Returns getSession's Flow<String> for the given serial number.
     */
    override fun observeDisplayName(serialNumber: String): Flow<String> {
        return dataSource.getSession(serialNumber)
    }


    override fun observeStatus(): Flow<ActivityState> {
        return dataSource.observeStatus();
    }

    /**
     * Answered synchronously from isPaired; isValidSerialNumber and isRegistered below work the
     * same way, through isLocked and isConnected.
     */
    override fun isKnownSerialNumber(serialNumber: String): Boolean{
        return dataSource.isPaired(serialNumber);
    }
    /**
     * Passes serialNumber and code to createBike in that order and returns its Flow<Boolean>
     * directly.
     */
    override fun isCompatible(serialNumber: String, code: String): Flow<Boolean>{
        return dataSource.createBike(serialNumber, code)
    }

    override fun observeBikeInfo(): Flow<ScreenWidth> {
        return dataSource.observeDisplayScreenType()
    }

    override fun observeBatteryPercent(serialNumber: String): Flow<Int?> {
        return dataSource.getBike(serialNumber);
    }

    override fun isOnline(): Flow<Boolean> {
        return dataSource.getEnabled();
    }


    /**
     * The IntRange comes from observeLocation as is.
     */
    override fun observeConnectionState(): Flow<IntRange> {
        return dataSource.observeLocation();
    }

    override fun observeSerialStatus(serialNumber: String): Flow<BikeModel> {
        return dataSource.observeBike(serialNumber);
    }
    override fun isValidSerialNumber(serialNumber: String): Boolean{
        return dataSource.isLocked(serialNumber);
    }
    override fun isRegistered(serialNumber: String): Boolean {
        return dataSource.isConnected(serialNumber);
    }


    override fun getDescription(serialNumber: String): String? {
        return dataSource.getName(serialNumber);
    }

    override fun isSupported(identifier: String): Flow<Boolean>{
        return dataSource.observeFlag(identifier);
    }

    override fun getSupportedModes(): List<TuneInput.TuneAssistMode> {
        return dataSource.getSupportedModes()
    }

    /**
     * Battery values are typed Any here, so a collector must cast them to the type BatteryMetrics
     * actually emits.
     */
    override fun getBatteryStateOfCharge(): Flow<Any> {
        return batteryMetrics.getStateOfCharge()
    }

    override fun getBatteryHealth(): Flow<Any> {
        return batteryMetrics.getHealth()
    }

    override fun getBatteryTotalChargeCycles(): Flow<Any> {
        return batteryMetrics.getTotalChargeCycles();
    }


    /**
     * The primary battery's charging state is read from isChargingActive.
     */
    override fun isPrimaryBatteryCharging(): Flow<Any> {
        return batteryMetrics.isChargingActive();
    }

    override fun getPrimaryBatteryRemainingCapacity(): Flow<Any> {
        return batteryMetrics.getRemainingCapacity()
    }

    override fun getPrimaryBatteryTemperature(): Flow<Any> {
        return batteryMetrics.getTemperature()
    }

    override fun getExtenderBatteryStateOfCharge(): Flow<Any> {
        return batteryMetrics.getExtenderStateOfCharge()
    }

    override fun getExtenderBatteryTemperature(): Flow<Any> {
        return batteryMetrics.getExtenderTemperature()
    }

    override fun getPrimaryBatterySerialNumber(): Flow<Any> {
        return batteryMetrics.getPrimaryBatterySerialNumber()
    }

    /**
     * The extender's full capacity comes from getExtenderFullFCC.
     */
    override fun getExtenderBatteryFullCapacity(): Flow<Any> {
        return batteryMetrics.getExtenderFullFCC()
    }

    override fun getExtenderBatteryRemainingCapacity(): Flow<Any> {
        return batteryMetrics.getExtenderRemainingCapacity()
    }

    override fun getExtenderBatterySerialNumber(): Flow<Any> {
        return batteryMetrics.getExtenderBatterySerialNumber()
    }

    /**
     * Returns the LockState flow that getDevice gives for this serial number.
     */
    override fun observeBatteryDetails(serialNumber: String): Flow<LockState>{
        return dataSource.getDevice(serialNumber)
    }

    override fun getSpeed(): Flow<Any> {
        return systemMetrics.getSpeed()
    }

    override fun getGradient(): Flow<Any> {
        return systemMetrics.getGradient()
    }

    override fun getOdometer(): Flow<Any> {
        return systemMetrics.getOdometer()
    }

    override fun getCadence(): Flow<Any> {
        return systemMetrics.getCadence()
    }
    /**
     * Keeps the concrete StateOfChargeFlow type from systemMetrics rather than widening it to
     * Flow<Any>.
     */
    override fun getSystemStateOfCharge(): StateOfChargeFlow {
        return systemMetrics.getSystemStateOfCharge()
    }

    /**
     * Comes from motorMetrics as a MappedResultFlow, so each AssistInfo resource is converted by
     * AssistInfoMapper as it is collected.
     */
    override fun getAssistLiveInfo(): MappedResultFlow {
        return motorMetrics.subscribeToAssistLiveInfo()
    }

    override fun getHasBatteryExtender(): Flow<Any> {
        return systemMetrics.getHasBatteryExtender()
    }

    override fun getSoftwareVersion(): Flow<Any> {
        return systemMetrics.getSoftwareVersion()
    }

    override fun getSystemSerialNumber(): Flow<Any> {
        return systemMetrics.getSystemSerialNumber()
    }

    override fun getMotorSerialNumber(): Flow<Any> {
        return motorMetrics.getMotorSerialNumber()
    }

    override fun getRiderInputPower(): Flow<Any> {
        return motorMetrics.getRiderInputPower()
    }
    override fun getAccelerationResponse(): Flow<Any> {
        return motorMetrics.getAccelerationResponse()
    }

    /**
     * The speed limit is read from systemMetrics, not from motorMetrics.
     */
    override fun getSpeedLimit(): Flow<Any> {
        return systemMetrics.getSpeedLimit()
    }

    override fun getMotorPower(): Flow<Any> {
        return motorMetrics.getMotorPower()
    }

    override fun getMotorTemperature(): Flow<Any> {
        return motorMetrics.getMotorTemperature()
    }

    /**
     * These two HMI getters are the only calls made on hmiMetrics.
     */
    override fun getHmiSerialNumber(): Flow<Any> {
        return hmiMetrics.getHmiSerialNumber()
    }

    override fun getHmiHardwareVersion(): Flow<Any> {
        return hmiMetrics.getHmiHardwareVersion()
    }

    /**
     * Served by motorMetrics, like the other motor values.
     */
    override fun getShuttle(): Flow<Any> {
        return motorMetrics.getShuttle()
    }

}
