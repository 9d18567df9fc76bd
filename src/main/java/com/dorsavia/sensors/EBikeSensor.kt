/*
 * Bridges one bike's live data into the app's sensor model. It watches the connection state of the
 * selected bike, and on each connected state it subscribes to every bike value from the
 * repository's API, converts each value into typed metrics, records which metric types are live
 * and queues them as single-metric batches. clearState starts the state collector in sensorScope,
 * while the per-value subscriptions run in flowScope, so a disconnect or reconnect cancels only
 * those and resetSession cancels both. The connected flag, activeFields and pendingBatches are
 * shared by the subscriptions and the getters. Each disconnect, each reset and each
 * getSupportedFields call while disconnected empties both collections.
 */
package com.dorsavia.sensors

import app.power.PowerMode
import app.bike.BikeAssistInfo
import cadence.CadenceSource
import capacity.CapacityValue
import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.bikes.database.BikeFilterFlow
import com.dorsavia.bikes.database.BikeRepository
import app.data.MetricSet
import app.datasource.DataSourceType
import app.browser.CoroutineDispatchers
import units.length.AltitudeValue
import app.fit.EBikeSettingsMesg
import app.fit.SignalRecord
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.bike.Resource
import com.dorsavia.turbowrapper.metrics.MetricsApi
import kotlinx.coroutines.flow.filterIsInstance
import app.measurement2.DoubleMeasurement
import app.measurement2.Measurement
import app.measurement2.ObjectMeasurement
import app.measurement2.StringMeasurement
import app.metrics.AbstractSensor
import app.metrics.Metric
import units.percent.NonNegativePercentShort
import power.PowerSource
import units.speed.SpeedValue
import temperature.FloatTemperature

/**
 * Wraps one Bike record as a sensor. The superclass receives a fresh EBikeSettingsMesg as its
 * template, and deviceInfo expects to find it again as template.
 */
class EBikeSensor(
    internal val bikeRecord: Bike,
    private val bikeRepository: BikeRepository,
    dispatcherProvider: CoroutineDispatchers
) : AbstractSensor(EBikeSettingsMesg(), -1) {

    /**
     * Set once, to bikeRepository.bikeApi, in the init block at the end of the class. It is read
     * only inside the Connected branch, which runs after construction once clearState has been
     * called.
     */
    private val dataSource: MetricsApi
    /**
     * Holds only the per-value subscriptions launched on Connected. Keeping them here lets a
     * disconnect cancel them without stopping the connection-state collector in sensorScope.
     */
    private val flowScope: CoroutineScope = CoroutineScope(dispatcherProvider.computeDispatcher)
    /**
     * Holds the connection-state collector started by clearState. Only resetSession cancels its
     * children.
     */
    private val sensorScope: CoroutineScope = CoroutineScope(dispatcherProvider.computeDispatcher)
    /**
     * Metric types that have produced at least one converted value since the last clear.
     * applyMetric adds to this set while locking on it, and the same lock covers its writes to
     * pendingBatches.
     */
    private val activeFields: HashSet<Metric.MetricType> = HashSet()

    /**
     * True from a Connected state until the next Disconnected, Reconnecting or resetSession.
     * Whenever it is false, getSupportedFields wipes both collections.
     */
    private var connected = false
    /**
     * Starts at 0, which getBatteryStatus maps to CRITICAL.
     */
    internal var batteryLevel = 0
    /**
     * Replaced by the software version text once getSoftwareVersion yields a Success.
     * getProductName returns this value.
     */
    internal var versionLabel = "n/a"
    /**
     * Within this class it is only ever set to false, on disconnect and in resetSession.
     */
    internal var started = false

    /**
     * The cast succeeds only if template holds an EBikeSettingsMesg, as the object handed to the
     * superclass constructor is. Any other type throws ClassCastException at construction.
     */
    internal val deviceInfo: EBikeSettingsMesg = template as EBikeSettingsMesg

    /**
     * This call changes state when the sensor is disconnected: it empties activeFields and drops
     * queued batches, so supports() then answers false for every type. While connected it returns
     * the live set itself rather than a copy, so callers see later additions.
     */
    override fun getSupportedFields(): Set<Metric.MetricType> {
        if (!connected) {
            activeFields.clear()
            pendingBatches.clear()
        }
        return activeFields
    }

    override fun getSourceType() = DataSourceType.EBIKE
    override fun supports(type: Metric.MetricType) = getSupportedFields().contains(type)
    /**
     * Looks up a description by the record's serial number through the bike API. A null result
     * falls back to "UNKNOWN".
     */
    override fun getId() = bikeRepository.bikeApi.getDescription(bikeRecord.serialNumber) ?: "UNKNOWN"
    override fun isConnected() = connected
    /**
     * Narrows the Int level to a Short.
     */
    override fun getBatteryPercent() = batteryLevel.toShort()
    /**
     * Each threshold is an inclusive lower bound: 75 gives GOOD, 74 and 50 give OK, 49 and 25 give
     * LOW, and 24 or anything below gives CRITICAL.
     */
    override fun getBatteryStatus(): BatteryStatus {
        val level = getBatteryPercent()
        return when {
            level >= 75 -> BatteryStatus.GOOD
            level >= 50 -> BatteryStatus.OK
            level >= 25 -> BatteryStatus.LOW
            else        -> BatteryStatus.CRITICAL
        }
    }

    override fun fillExtraFields() {}
    override fun getProductName() = versionLabel
    override fun fillDeviceInfo() {}
    /**
     * Returns the record's display name. The record's serial number is used by getId instead.
     */
    override fun getSerialNumber() = bikeRecord.displayName
    /**
     * Reads rssi from deviceInfo. When no value is present, the id becomes Int.MIN_VALUE.
     */
    override fun getProductId() = SignalRecord.rssi.getValue(deviceInfo) ?: Int.MIN_VALUE

    /**
     * Starts the connection-state collector. It keeps only non-null selected-bike values, pairs
     * them with this record through BikeFilterFlow and launches StartSensorFlow in sensorScope.
     * Each call launches another collector, and resetSession is what cancels them.
     */
    override fun clearState() {
        // distinctUntilChanged keeps a repeated Connected from subscribing to every bike flow a
        // second time.
        val stateFlow = BikeFilterFlow(bikeRepository.observeSelectedBike().filterNotNull(), bikeRecord).distinctUntilChanged()
        StartSensorFlow(stateFlow, this).launchIn(sensorScope)
    }

    /**
     * Cancels both scopes, so unlike a disconnect the state collector stops as well, and no later
     * Connected resubscribes until clearState runs again. cancelChildren only requests
     * cancellation and does not wait for running children to finish.
     */
    override fun resetSession() {
        sensorScope.coroutineContext.cancelChildren()
        flowScope.coroutineContext.cancelChildren()
        started = false
        connected = false
        activeFields.clear()
        pendingBatches.clear()
    }

    /**
     * A cold Flow that, for each upstream connection state, carries out that state's side effects
     * on the sensor and then emits Unit. launchIn collects it only for those side effects. Each
     * collect subscribes to upstream anew through a fresh collector.
     */
    private class StartSensorFlow(
        private val upstream: Flow<BikeConnectionState>,
        private val sensor: EBikeSensor,
    ) : Flow<Unit> {
        private class StartSensorCollector(
            private val downstream: FlowCollector<Unit>,
            private val sensor: EBikeSensor,
        ) : FlowCollector<BikeConnectionState> {
            /**
             * Runs the state's effects before forwarding Unit, so downstream sees a state only
             * after its subscriptions have been launched or cancelled. A Connecting state changes
             * nothing.
             */
            override suspend fun emit(value: BikeConnectionState) {
                when (value) {
                    is BikeConnectionState.Connecting -> { /* no-op */ }
                    is BikeConnectionState.Connected -> {
                        // Every Connected launches a fresh set of subscriptions without
                        // cancelling earlier ones. Only the upstream distinctUntilChanged and the
                        // cancel on disconnect keep them from piling up.
                        sensor.connected = true
                        // Subscribe to every bike value; each one feeds the sensor's metrics
                        SensorMetric.values().forEach { metric: SensorMetric ->
                            val scope = sensor.flowScope
                            // Read once per metric; every subscription in one Connected pass uses
                            // the same API object.
                            val source = sensor.dataSource
                            // Has one branch per SensorMetric. A new constant needs a branch here
                            // and a spec in applyMetric's when.
                            when (metric) {
                                // Any Resource value other than Success is dropped, here and in
                                // each branch below, so applyMetric only ever receives success
                                // payloads.
                                SensorMetric.BATTERY_PRIMARY_SERIAL_NUMBER -> {
                                    source.getPrimaryBatterySerialNumber()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { applyMetric(sensor, metric, it.value) }
                                        .launchIn(scope)
                                }
                                SensorMetric.BATTERY_EXTENDER_SERIAL_NUMBER -> {
                                    source.getExtenderBatterySerialNumber()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { applyMetric(sensor, metric, it.value) }
                                        .launchIn(scope)
                                }
                                SensorMetric.MOTOR_SERIAL_NUMBER -> {
                                    source.getMotorSerialNumber()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { applyMetric(sensor, metric, it.value) }
                                        .launchIn(scope)
                                }
                                SensorMetric.SYSTEM_SERIAL_NUMBER -> {
                                    source.getSystemSerialNumber()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { applyMetric(sensor, metric, it.value) }
                                        .launchIn(scope)
                                }
                                // The only branch that bypasses applyMetric: the payload's
                                // toString becomes versionLabel. getProductName therefore shows
                                // "n/a" until the first Success arrives.
                                SensorMetric.SYSTEM_SOFTWARE_VERSION -> {
                                    source.getSoftwareVersion()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { sensor.versionLabel = it.value.toString() }
                                        .launchIn(scope)
                                }
                                SensorMetric.BATTERY_PRIMARY_STATE_OF_CHARGE -> {
                                    source.getBatteryStateOfCharge()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { applyMetric(sensor, metric, it.value) }
                                        .launchIn(scope)
                                }
                                // combine waits until both flows have produced a Success, then
                                // calls applyMetric with the latest level each time either flow
                                // emits; the extender flag's own value is ignored. Example: a flag
                                // Success followed by level Success(80) applies 80, and a later
                                // flag emission applies 80 again.
                                SensorMetric.BATTERY_EXTENDER_STATE_OF_CHARGE -> {
                                    combine(
                                        source.getHasBatteryExtender().filterIsInstance<Resource.Success<*>>(),
                                        source.getExtenderBatteryStateOfCharge().filterIsInstance<Resource.Success<*>>(),
                                    ) { _, level -> applyMetric(sensor, metric, level.value) }
                                        .launchIn(scope)
                                }
                                SensorMetric.BATTERY_PRIMARY_TEMPERATURE -> {
                                    source.getPrimaryBatteryTemperature()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { applyMetric(sensor, metric, it.value) }
                                        .launchIn(scope)
                                }
                                // Uses the same gate as the extender charge: nothing is applied
                                // until the extender flag has emitted a Success.
                                SensorMetric.BATTERY_EXTENDER_TEMPERATURE -> {
                                    combine(
                                        source.getHasBatteryExtender().filterIsInstance<Resource.Success<*>>(),
                                        source.getExtenderBatteryTemperature().filterIsInstance<Resource.Success<*>>(),
                                    ) { _, temperature -> applyMetric(sensor, metric, temperature.value) }
                                        .launchIn(scope)
                                }
                                SensorMetric.BATTERY_PRIMARY_REMAINING_CAPACITY -> {
                                    source.getPrimaryBatteryRemainingCapacity()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { applyMetric(sensor, metric, it.value) }
                                        .launchIn(scope)
                                }
                                // Uses the same extender gate, so a remaining capacity value alone
                                // never reaches applyMetric.
                                SensorMetric.BATTERY_EXTENDER_REMAINING_CAPACITY -> {
                                    combine(
                                        source.getHasBatteryExtender().filterIsInstance<Resource.Success<*>>(),
                                        source.getExtenderBatteryRemainingCapacity().filterIsInstance<Resource.Success<*>>(),
                                    ) { _, capacity -> applyMetric(sensor, metric, capacity.value) }
                                        .launchIn(scope)
                                }
                                // One payload fans out to three metrics in applyMetric: assist
                                // mode, profile scale and current scale. Either all three are
                                // applied or none is.
                                SensorMetric.MOTOR_ASSIST_LIVE_INFO -> {
                                    source.getAssistLiveInfo()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { applyMetric(sensor, metric, it.value) }
                                        .launchIn(scope)
                                }
                                // applyMetric maps this metric to no types, so its values are
                                // subscribed to but produce nothing. The same holds for
                                // MOTOR_SERIAL_NUMBER, SYSTEM_SERIAL_NUMBER and
                                // MOTOR_ACCELERATION_RESPONSE.
                                SensorMetric.MOTOR_SHUTTLE -> {
                                    source.getShuttle()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { applyMetric(sensor, metric, it.value) }
                                        .launchIn(scope)
                                }
                                SensorMetric.MOTOR_POWER -> {
                                    source.getMotorPower()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { applyMetric(sensor, metric, it.value) }
                                        .launchIn(scope)
                                }
                                // Rider input power feeds the generic POWER type, while motor
                                // power feeds MOTOR_POWER.
                                SensorMetric.MOTOR_RIDER_INPUT_POWER -> {
                                    source.getRiderInputPower()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { applyMetric(sensor, metric, it.value) }
                                        .launchIn(scope)
                                }
                                SensorMetric.MOTOR_TEMPERATURE -> {
                                    source.getMotorTemperature()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { applyMetric(sensor, metric, it.value) }
                                        .launchIn(scope)
                                }
                                SensorMetric.MOTOR_ACCELERATION_RESPONSE -> {
                                    source.getAccelerationResponse()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { applyMetric(sensor, metric, it.value) }
                                        .launchIn(scope)
                                }
                                SensorMetric.SYSTEM_STATE_OF_CHARGE -> {
                                    source.getSystemStateOfCharge()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { applyMetric(sensor, metric, it.value) }
                                        .launchIn(scope)
                                }
                                // Cadence payloads must be Float to convert, and buildMetric
                                // truncates them, so 85.7 becomes 85.
                                SensorMetric.SYSTEM_CADENCE -> {
                                    source.getCadence()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { applyMetric(sensor, metric, it.value) }
                                        .launchIn(scope)
                                }
                                SensorMetric.SYSTEM_SPEED -> {
                                    source.getSpeed()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { applyMetric(sensor, metric, it.value) }
                                        .launchIn(scope)
                                }
                                // The odometer goes to the DISTANCE type through AltitudeValue and
                                // accepts any Number.
                                SensorMetric.SYSTEM_ODOMETER -> {
                                    source.getOdometer()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { applyMetric(sensor, metric, it.value) }
                                        .launchIn(scope)
                                }
                                // The gradient accepts any Number and is stored as a Double under
                                // GRADIENT_RAW.
                                SensorMetric.SYSTEM_GRADIENT -> {
                                    source.getGradient()
                                        .filterIsInstance<Resource.Success<*>>()
                                        .onEach { applyMetric(sensor, metric, it.value) }
                                        .launchIn(scope)
                                }
                            }
                        }
                    }
                    is BikeConnectionState.Disconnected, is BikeConnectionState.Reconnecting -> {
                        // Only the per-metric subscriptions in flowScope are cancelled. The state
                        // collector runs in sensorScope, so it keeps running and a later
                        // Connected subscribes again.
                        sensor.flowScope.coroutineContext.cancelChildren()
                        // Clearing fields and batches here means supports() answers false until
                        // fresh values arrive after the next Connected.
                        sensor.started = false
                        sensor.connected = false
                        sensor.activeFields.clear()
                        sensor.pendingBatches.clear()
                        // Reports a status to the superclass; Disconnected and Reconnecting pass
                        // the same code.
                        sensor.sendStatus(2)
                    }
                }
                // Emitted for every state, Connecting included.
                downstream.emit(Unit)
            }
        }

        /**
         * Wraps the caller's collector so that each state passes through StartSensorCollector
         * first.
         */
        override suspend fun collect(collector: FlowCollector<Unit>) {
            upstream.collect(StartSensorCollector(collector, sensor))
        }
    }

    /**
     * Applies one bike value to the metrics it produces (the pipeline pieces call it on the sensor).
     */
    fun applyMetric(sensorMetric: SensorMetric, raw: Any?) = applyMetric(this, sensorMetric, raw)

    companion object {
        const val DEFAULT_CODE = 0

        // Converts one raw payload into a Metric whose measurement has class measurementClass.
        // Returns null when raw is null, when its runtime type is not one that class accepts, or
        // when the class is not listed.
        private fun buildMetric(
            type: Metric.MetricType,
            measurementClass: KClass<out Measurement<*>>,
            raw: Any?
        ): Metric? {
            val v = when (measurementClass) {
                StringMeasurement::class        -> (raw as? String)?.let(::StringMeasurement)
                // Accepts an Int, a Float (truncated, so 87.9 becomes 87), a Short, or a
                // BikeAssistInfo whose field is chosen by type. An Int or Float outside Short
                // range wraps on toShort.
                NonNegativePercentShort::class  -> when (raw) {
                    is Int   -> raw.toShort()
                    is Float -> raw.toInt().toShort()
                    is Short -> raw
                    is BikeAssistInfo -> when (type) {
                        // Uses profile scaling for MOTOR_PROFILE_SCALE and current scaling for
                        // MOTOR_CURRENT_SCALE. Any other type paired with a BikeAssistInfo gives
                        // null.
                        Metric.MetricType.MOTOR_PROFILE_SCALE -> raw.profileScaling.toShort()
                        Metric.MetricType.MOTOR_CURRENT_SCALE -> raw.currentScaling.toShort()
                        else -> null
                    }
                    else -> null
                }?.let(::NonNegativePercentShort)
                // Temperatures convert only from an Int: 31 becomes 31.0, while a Float payload
                // yields null.
                FloatTemperature::class         -> (raw as? Int)?.let { FloatTemperature(it.toFloat()) }
                // Capacity likewise requires an Int payload.
                CapacityValue::class        -> (raw as? Int)?.let(::CapacityValue)
                DoubleMeasurement::class        -> (raw as? Number)?.toDouble()?.let(::DoubleMeasurement)
                AltitudeValue::class            -> (raw as? Number)?.toFloat()?.let(::AltitudeValue)
                PowerSource::class              -> (raw as? Int)?.let(::PowerSource)
                // Speed converts only from a Float.
                SpeedValue::class               -> (raw as? Float)?.let(::SpeedValue)
                CadenceSource::class            -> (raw as? Float)?.toInt()?.toShort()?.let(::CadenceSource)
                // Maps turboTravelMode through its ordinal, so the mode chosen depends on the
                // declaration order of that enum's constants, and reordering them changes the
                // result.
                ObjectMeasurement::class        -> (raw as? BikeAssistInfo)?.let {
                    ObjectMeasurement(PowerMode.fromRawValue(it.turboTravelMode.ordinal.toShort()))
                }
                else                            -> return null
            }
            // A failed conversion yields a null Metric, which applyMetric treats as a failed
            // member of its group.
            return v?.let { Metric(type, it) }
        }

        @JvmStatic
        fun applyMetric(sensor: EBikeSensor, sensorMetric: SensorMetric, raw: Any?) {
            // Maps each SensorMetric to its (metric type, measurement class) pairs. Because this
            // when is an expression, adding a constant fails compilation until that constant gets
            // a spec.
            val specs: List<Pair<Metric.MetricType, KClass<out Measurement<*>>>> = when (sensorMetric) {
                SensorMetric.BATTERY_PRIMARY_SERIAL_NUMBER      -> listOf(Metric.MetricType.EBIKE_BATTERY1_SERIAL to StringMeasurement::class)
                SensorMetric.BATTERY_EXTENDER_SERIAL_NUMBER     -> listOf(Metric.MetricType.EBIKE_BATTERY2_SERIAL to StringMeasurement::class)
                SensorMetric.BATTERY_PRIMARY_STATE_OF_CHARGE    -> listOf(Metric.MetricType.EBIKE_BATTERY1_SOC to NonNegativePercentShort::class)
                SensorMetric.BATTERY_EXTENDER_STATE_OF_CHARGE   -> listOf(Metric.MetricType.EBIKE_BATTERY2_SOC to NonNegativePercentShort::class)
                SensorMetric.BATTERY_PRIMARY_TEMPERATURE        -> listOf(Metric.MetricType.EBIKE_BATTERY1_TEMPERATURE to FloatTemperature::class)
                SensorMetric.BATTERY_EXTENDER_TEMPERATURE       -> listOf(Metric.MetricType.EBIKE_BATTERY2_TEMPERATURE to FloatTemperature::class)
                SensorMetric.BATTERY_PRIMARY_REMAINING_CAPACITY -> listOf(Metric.MetricType.EBIKE_BATTERY1_REMAINING_CAPACITY to CapacityValue::class)
                SensorMetric.BATTERY_EXTENDER_REMAINING_CAPACITY-> listOf(Metric.MetricType.EBIKE_BATTERY2_REMAINING_CAPACITY to CapacityValue::class)
                SensorMetric.MOTOR_POWER                        -> listOf(Metric.MetricType.MOTOR_POWER to PowerSource::class)
                SensorMetric.MOTOR_RIDER_INPUT_POWER            -> listOf(Metric.MetricType.POWER to PowerSource::class)
                SensorMetric.MOTOR_TEMPERATURE                  -> listOf(Metric.MetricType.MOTOR_TEMPERATURE to FloatTemperature::class)
                SensorMetric.SYSTEM_STATE_OF_CHARGE             -> listOf(Metric.MetricType.EBIKE_BATTERY_COMBINED_SOC to NonNegativePercentShort::class)
                // These produce no metrics: with an empty list nothing is built, any() is false,
                // and the call does nothing.
                SensorMetric.MOTOR_SERIAL_NUMBER,
                SensorMetric.SYSTEM_SERIAL_NUMBER,
                SensorMetric.SYSTEM_SOFTWARE_VERSION,
                SensorMetric.MOTOR_SHUTTLE,
                SensorMetric.MOTOR_ACCELERATION_RESPONSE        -> emptyList()
                SensorMetric.SYSTEM_CADENCE                     -> listOf(Metric.MetricType.CADENCE to CadenceSource::class)
                SensorMetric.SYSTEM_SPEED                       -> listOf(Metric.MetricType.SPEED_CURRENT to SpeedValue::class)
                SensorMetric.SYSTEM_ODOMETER                    -> listOf(Metric.MetricType.DISTANCE to AltitudeValue::class)
                SensorMetric.SYSTEM_GRADIENT                    -> listOf(Metric.MetricType.GRADIENT_RAW to DoubleMeasurement::class)
                // Example: a BikeAssistInfo payload builds all three metrics. If ObjectMeasurement
                // conversion fails, for instance because the payload has another type, none of the
                // three is applied.
                SensorMetric.MOTOR_ASSIST_LIVE_INFO             -> listOf(
                    Metric.MetricType.MOTOR_ASSIST_MODE  to ObjectMeasurement::class,
                    Metric.MetricType.MOTOR_PROFILE_SCALE to NonNegativePercentShort::class,
                    Metric.MetricType.MOTOR_CURRENT_SCALE to NonNegativePercentShort::class,
                )
            }
            val built = specs.map { (type, cls) -> buildMetric(type, cls, raw) }
            // If any metric of the group cannot be built, none of them is applied
            val toApply = if (built.any { it == null }) emptyList() else built.filterNotNull()
            // Locks on activeFields, which also guards the pendingBatches additions here. The type
            // is recorded even if its batch turns out empty.
            synchronized(sensor.activeFields) { toApply.forEach { m ->
                sensor.activeFields.add(m.type)
                // Each metric gets its own MetricSet, so one assist payload queues three batches.
                // A set whose values are still empty after merge is not queued.
                val ms = MetricSet().also { it.merge(m) }
                if (ms.values.size > 0) sensor.pendingBatches.add(ms)
            } }
        }
    }

    /**
     * values() returns the constants in this order, which is the order in which the Connected
     * branch subscribes.
     */
    enum class SensorMetric {
        BATTERY_PRIMARY_SERIAL_NUMBER,
        BATTERY_EXTENDER_SERIAL_NUMBER,
        MOTOR_SERIAL_NUMBER,
        SYSTEM_SERIAL_NUMBER,
        SYSTEM_SOFTWARE_VERSION,
        BATTERY_PRIMARY_STATE_OF_CHARGE,
        BATTERY_EXTENDER_STATE_OF_CHARGE,
        BATTERY_PRIMARY_TEMPERATURE,
        BATTERY_EXTENDER_TEMPERATURE,
        BATTERY_PRIMARY_REMAINING_CAPACITY,
        BATTERY_EXTENDER_REMAINING_CAPACITY,
        MOTOR_ASSIST_LIVE_INFO,
        MOTOR_SHUTTLE,
        MOTOR_POWER,
        MOTOR_RIDER_INPUT_POWER,
        MOTOR_TEMPERATURE,
        MOTOR_ACCELERATION_RESPONSE,
        SYSTEM_STATE_OF_CHARGE,
        SYSTEM_CADENCE,
        SYSTEM_SPEED,
        SYSTEM_ODOMETER,
        SYSTEM_GRADIENT
    }

    /**
     * Runs after every property initializer above, because Kotlin applies initializers and init
     * blocks in declaration order. The local only carries the API object into dataSource.
     */
    init {
        val lock = bikeRepository.bikeApi
        dataSource = lock
    }
}
