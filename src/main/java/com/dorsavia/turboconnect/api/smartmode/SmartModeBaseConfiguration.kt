/*
 * Holds the shared state and math for a Smart Mode configuration: battery capacities, state of
 * charge, bike-type params and elevation tracking. init runs SmartModeConfigInitCoroutine.
 * readInfoFromBike fills the full capacities through suspended reads. subscribeForLiveData
 * registers live subscriptions through persistentSubscribe, which re-subscribe after each
 * reconnection unless Smart Mode is INACTIVE. Elevation gain comes from the AltGain subscription,
 * or from onElevationChanged when elevationProvider is GPS, and adjustEnergyForElevation uses that
 * gain to shrink energy by the share of power not spent climbing. Subclasses supply createRecord
 * and may override elevationScale.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.api.diagnose.BikeLiveProperty
import com.dorsavia.turboconnect.api.diagnose.BikeMetrics
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.db.entity.SmartControlBikeTypeParams
import com.dorsavia.turboconnect.db.entity.SmartControlSetting
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlChangeInfo
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlEventType
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlRecord
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.DisposableJob
import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.catch_
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo
import com.dorsavia.turboconnect.pubsub.Connected
import com.dorsavia.turboconnect.pubsub.BikeConnectionPublisher
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.repository.SmartControlRepository
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.model.BikeSnapshot
import kotlin.jvm.internal.Ref
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Smart Mode Config ready to be used for calculation or processing. It will be retrieved from memory if already present, otherwise
 * it will read from the bike
 */
abstract class SmartModeBaseConfiguration(
    val expectedRemainingBatteryAtEndOfRide: RemainingBatteryParameter = RemainingBatteryParameter(),
    val elevation: ElevationParameter = ElevationParameter(),
    val riderInfo: RiderInfoParameter = RiderInfoParameter()
): KoinComponent {
    /**
     * Koin lookups go through TurboSDKKoinComponent instead of a global context, so every injected
     * member below resolves from that container.
     */
    internal val koinComponent = TurboSDKKoinComponent()
    override fun getKoin(): Koin = koinComponent.getKoin()

    /**
     * Each `by inject()` resolves lazily, on first access, from the container returned by getKoin.
     */
    internal val smartControlRepository: SmartControlRepository by inject()
    internal val dispatchers: DispatcherProvider by inject()
    internal val connectionPublisher: BikeConnectionPublisher by inject()
    /**
     * Selected by the "BikeSnapshotPublisher" qualifier. Its value type is star-projected, so
     * bikeSnapshot has to cast.
     */
    internal val statePublisher: StatePublisher<*> by inject(named("BikeSnapshotPublisher"))

    /**
     * Null when the publisher value is not a Success or its data is null; other data types make
     * the cast throw ClassCastException.
     */
    internal val bikeSnapshot: BikeSnapshot?
        get() = (statePublisher.value as? Success<*>)?.data as BikeSnapshot?

    companion object {
        // Sentinel for a capacity not yet read. readInfoFromBike compares all four capacity fields
        // against it.
        const val INTEGER_BEFORE_READ = -1
        const val MAX_ASSISTANCE_LEVEL = 100
        const val GRAVITY = 9.81f // Standard gravity
        const val AIR_DENSITY = 1.226f
        const val DEFAULT_BIKE_WEIGHT_KG = 20
        // The estimated average speed: 20kph
        const val DEFAULT_ESTIMATED_AVERAGE_SPEED_KMH = 20.0f
        // The default aero drag: 0.55
        const val DEFAULT_AERO_DRAG = 0.55f
        // The rolling resistance coefficient, between tires and terrain
        const val DEFAULT_ROLLING_RESISTANCE = 0.01f
    }

    internal val disposer = Disposer()
    internal val smartModeStatusFlow = MutableStateFlow<SmartModeStatus?>(null)

    internal var stateOfChargeInfo: StateOfChargeInfo? = null
    internal var smartControlSetting: SmartControlSetting? = null
    internal var smartControlBikeTypeParams: SmartControlBikeTypeParams? = null

    /**
     * Remaining capacities start at the sentinel. subscribeForLiveData sets the extender one to 0
     * when no extender exists, which satisfies the sentinel check.
     */
    internal var primaryBatteryRemainingCapacity = INTEGER_BEFORE_READ
    internal var extenderBatteryRemainingCapacity = INTEGER_BEFORE_READ
    internal var primaryFullCapacity = INTEGER_BEFORE_READ
    internal var extenderFullCapacity = INTEGER_BEFORE_READ

    // climb resets to 0 when gain stops increasing
    internal var elevationClimb: Double = 0.0
    /**
     * Gain seen on the previous adjustEnergyForElevation call, used to compute the per-call gain
     * delta.
     */
    internal var lastElevationGain: Double = 0.0
    /**
     * Previous GPS altitude given to onElevationChanged. It is null before the first sample and
     * after resetElevationData.
     */
    internal var lastElevation: Double? = null

    /**
     * Starts as HMI. onElevationChanged ignores samples unless this is GPS.
     */
    internal var elevationProvider: ElevationProvider = ElevationProvider.HMI

    internal abstract fun createRecord(
        smartControlChangeInfo: SmartControlChangeInfo, smartControlEventType: SmartControlEventType
    ): SmartControlRecord

    /**
     * Divisor of the slope percentage in adjustEnergyForElevation. Subclasses override the 0.0
     * default.
     */
    open val elevationScale: Double
        get() = 0.0

    /**
     * Calculates and returns available energy limiting the maximum energy usage according to the elevation gain.
     * The available energy is adjusted by a factor determined by the elevation gain, elevation climb response
     * threshold and other parameters such as air density, rider and bike weight and the estimated average speed.
     *
     * @param availableEnergy The available energy.
     */
    fun adjustEnergyForElevation(availableEnergy: Float): Float {
        var availableEnergyAdjusted = availableEnergy
        val currentGain = elevation.gain
        // Energy is adjusted only while planned elevation remains; otherwise it passes through
        // unchanged, though lastElevationGain is still updated.
        if (elevation.remainingValue > 0) {
            var gainDelta = 0.0
            if (currentGain > lastElevationGain) {
                // A rise from a lastElevationGain of 0 (fresh start or reset) is not counted, so
                // delta stays 0. Example: gain 0→12 gives delta 0; then 12→15 gives delta 3 and
                // climb 3.
                if (lastElevationGain > 0) {
                    gainDelta = currentGain - lastElevationGain
                    elevationClimb += gainDelta
                }
            } else {
                // Reset climbing
                elevationClimb = 0.0
            }
            // The reduction applies only while accumulated climb is at or under the threshold.
            // Past it, energy is returned unreduced until gain stops rising and climb resets.
            if (elevationClimb <= elevation.climbResponseThreshold.value) {
                val elevationUntilNextResponse = elevation.remainingValue
                val percent = 100
                var slopePercentage = 0.0
                try {
                    // Example: 50 m remaining with elevationScale 1000 gives a 5% slope, and
                    // asin(0.05) ≈ 0.05 rad.
                    slopePercentage = elevationUntilNextResponse * percent / elevationScale
                } catch (e: ArithmeticException) {
                }
                val angle = asin(slopePercentage / 100)
                val totalWeight = riderInfo.weight + (smartControlBikeTypeParams?.bikeWeight ?: DEFAULT_BIKE_WEIGHT_KG)
                // Speed is converted from km/h to m/s; the 20 km/h default becomes ≈5.56 m/s.
                val estimatedSpeedInMs = (smartControlBikeTypeParams?.estimatedAverageSpeed?.toFloat() ?: DEFAULT_ESTIMATED_AVERAGE_SPEED_KMH) / 3.6
                val aeroDrag = smartControlBikeTypeParams?.aeroDragCda ?: DEFAULT_AERO_DRAG
                val frontalSurfaceArea = aeroDrag * AIR_DENSITY
                // Aero power is 0.5·CdA·ρ·v³. With the defaults, 0.5·0.55·1.226·5.56³ ≈ 57.8 W.
                val aeroDragsPower = 0.5 * frontalSurfaceArea * (estimatedSpeedInMs.pow(3))
                val weightInNewtons = totalWeight * GRAVITY
                val rollingResistanceCoefficient =  smartControlBikeTypeParams?.rollingResistance ?: DEFAULT_ROLLING_RESISTANCE
                // Rolling power is Crr·m·g·v. For an 80 kg rider plus the default 20 kg bike, 981
                // N·0.01·5.56 ≈ 54.5 W.
                val rollingResistancePower = rollingResistanceCoefficient * weightInNewtons * estimatedSpeedInMs
                val horizontalPartPower = cos(angle) * rollingResistancePower
                val verticalPartPower = sin(angle) * weightInNewtons * estimatedSpeedInMs

                // Share of the power that is not spent on the vertical (climbing) part
                val reductionFactor = (aeroDragsPower + horizontalPartPower) / (aeroDragsPower + horizontalPartPower + verticalPartPower)
                // Using the numbers above at a 5% slope, vertical power ≈ 0.05·981·5.56 ≈ 272.5 W,
                // so the factor ≈ 112.3/384.8 ≈ 0.29. On flat ground it is 1.
                Log.d("Smart Mode reduction factor: $reductionFactor")
                availableEnergyAdjusted *= reductionFactor.toFloat()
            }
            // Remaining elevation drops by the counted delta and is clamped at 0. Reaching 0 stops
            // further adjustment.
            val nextStepRemaining = elevation.remainingValue - gainDelta
            elevation.remainingValue = if (nextStepRemaining < 0) 0.0 else nextStepRemaining
        }
        // Stored after the branch so the next call measures its delta from this gain, even when no
        // elevation remains.
        lastElevationGain = currentGain

        Log.d("Smart Mode calculate available energy with elevation:\n" +
                "available energy: $availableEnergyAdjusted \n" +
                "current elevation gain: $currentGain \n" +
                "last elevation gain: $lastElevationGain \n" +
                "remaining elevation: ${elevation.remainingValue} \n" +
                "elevation climb: $elevationClimb"
        )
        return availableEnergyAdjusted
    }

    /**
     * Returns the smart control bike type params looked up by the agile ID of the snapshot, falling back to
     * the tune name of its bike type.
     *
     * @param snapshot The bike snapshot.
     */
    internal suspend fun getSmartControlBikeTypeParams(snapshot: BikeSnapshot?): SmartControlBikeTypeParams? = snapshot?.agileId?.let {
       // If an agileId exists but this lookup returns null, the elvis still falls through to the
       // tuneName lookup.
       smartControlRepository.getSmartControlBikeTypeParamsByAgileId(it.toLong())
    } ?: snapshot?.bikeType?.tuneName?.let {
        smartControlRepository.getSmartControlBikeTypeParamsByBikeType(it)
    }

    /**
     * Reads happen only when any cached value is missing. Only the two full-capacity fields are
     * assigned here; remaining capacities come from the live subscriptions.
     */
    internal suspend fun readInfoFromBike() {
        // Local disposer shared by both reads and handed to their callbacks along with the
        // continuation.
        val completableDisposer = Disposer()

        if (stateOfChargeInfo == null || primaryBatteryRemainingCapacity == INTEGER_BEFORE_READ
            || extenderBatteryRemainingCapacity == INTEGER_BEFORE_READ || primaryFullCapacity == INTEGER_BEFORE_READ
            || extenderFullCapacity == INTEGER_BEFORE_READ || smartControlBikeTypeParams == null) {
            // Suspends until BatteryCapacityContinuationResumer resumes the continuation. The
            // read's disposable joins the local disposer.
            primaryFullCapacity = suspendCancellableCoroutine { completion ->
                val disposable = BikeMetrics.Battery.Info.Primary.FullCapacity.read(
                    BatteryCapacityContinuationResumer(completableDisposer, completion)
                )
                completableDisposer + disposable
            }

            // Suspends until BatteryInfoFetchCallback resumes it. The value it resumes with
            // becomes extenderFullCapacity.
            extenderFullCapacity = suspendCancellableCoroutine { completion ->
                val disposable = BikeMetrics.System.Info.HasBatteryExtender
                    .read(BatteryInfoFetchCallback(completableDisposer, completion))
                completableDisposer + disposable
            }
        }
    }

    /**
     * Clears GPS and climb tracking. With startValue null, onElevationChanged computes no gain
     * from a first sample until a start value is set again.
     */
    internal fun resetElevationData() {
        lastElevation = null
        elevationClimb = 0.0
        lastElevationGain = 0.0
        elevation.gain = 0.0
        elevation.startValue = null
    }

    @Suppress("MagicNumber")
    internal suspend fun subscribeForLiveData() {
        // Every subscription goes through persistentSubscribe, and each Result is added to the
        // class-wide disposer.
        val primaryBatteryCapacityDisposable = BikeMetrics.Battery.LiveData.Primary.RemainingCapacity.persistentSubscribe(
            PrimaryBatteryCapacityUpdater(this@SmartModeBaseConfiguration)
        )

        disposer + primaryBatteryCapacityDisposable

        // Read once whether an extender battery is installed before subscribing
        // to the live data of its capacity.
        val hasExtenderBattery =
            suspendCancellableCoroutine<Boolean> { completion ->
                val disposable =
                    BikeMetrics.System.Info.HasBatteryExtender.read(
                        ConfigReadResultHandler(completion, this)
                    )

                // The one-off read's disposable joins the class-wide disposer, not a local one.
                disposer + disposable
            }

        // The extender's live capacity is subscribed only when the read reported an extender.
        if (hasExtenderBattery) {
            val extenderBatteryCapacityDisposable = BikeMetrics.Battery.LiveData.Extender.RemainingCapacity.persistentSubscribe(
                ExtenderBatteryCapacityUpdater(this)
            )
            disposer + extenderBatteryCapacityDisposable
        } else {
            // No extender battery, so there is no remaining extender capacity.
            extenderBatteryRemainingCapacity = 0
        }

        val stateOfChargeDisposable = BikeMetrics.System.LiveData.StateOfCharge.persistentSubscribe(
            StateOfChargeRangeUpdater(this)
        )
        disposer + stateOfChargeDisposable

        // Mutable box shared with ElevationGainTracker across its callbacks.
        val elevationGain = Ref.DoubleRef()

        // The Result of registering the AltGain subscription is chained through then and catch_,
        // to HmiProviderSwitch and GpsFallbackHandler respectively.
        val hmiUpdatesDisposable = BikeMetrics.System.LiveData.AltGain.persistentSubscribe(
            ElevationGainTracker(this, elevationGain)
        )

        (disposer + hmiUpdatesDisposable)
            .then(HmiProviderSwitch(this))
            .catch_(GpsFallbackHandler(this))

        // Logged after that chain, so it shows the provider as those handlers left it.
        Log.d("Smart Mode Using Elevation from $elevationProvider")
    }

    /**
     * coroutineScope makes init return only after the config coroutine and any children it
     * launches in that scope finish.
     */
    internal open suspend fun init() {
        coroutineScope { SmartModeConfigInitCoroutine(this@SmartModeBaseConfiguration)() }
    }

    /**
     * Gain only accumulates rises. Example: start 100, first sample 105 adds 5; then 103 adds
     * nothing; then 108 adds 5, for a gain of 10.
     */
    fun onElevationChanged(altitude: Double) {
        Log.d("Smart Mode elevation changed: $altitude")
        if (elevationProvider != ElevationProvider.GPS) return

        val lastElv = lastElevation
        when {
            // Checking if last elevation exists
            lastElv != null -> {
                // Is elevation bigger than last elevation?
                if (altitude > lastElv) {
                    // Newest elevation - last elevation
                    val actualGain = altitude - lastElv
                    // coerceAtLeast keeps gain non-negative, which matters in the first-sample
                    // branch when altitude is below the start value.
                    elevation.gain = (elevation.gain + actualGain).coerceAtLeast(0.0)
                }
            }
            else -> {
                // Checking if start elevation exists
                val startValue = elevation.startValue
                if (startValue != null) {
                    // Elevation - start elevation
                    elevation.gain = (elevation.gain + (altitude - startValue)).coerceAtLeast(0.0)
                }
            }
        }
        Log.d("Smart Mode elevation gain: ${elevation.gain}")
        // Updated even when altitude drops, so only rises between consecutive samples count.
        lastElevation = altitude
    }

    /**
     * Launches a job on the main dispatcher that subscribes right away. On each Connected event it
     * subscribes again unless Smart Mode is INACTIVE; any other connection event disposes the
     * property subscriptions. The job stays suspended in awaitCancellation until cancelled, then
     * the finally block removes the connection listener and the subscriptions.
     */
    internal fun <T> BikeLiveProperty<out T>.persistentSubscribe(
        callback: (T) -> Unit
    ): Result<Disposable> = Success(
        DisposableJob(
            dispatchers.main.launch {
                val disposer = Disposer()
                disposer + this@persistentSubscribe.subscribe(callback)

                val connectionDisposable = connectionPublisher.subscribe {
                    // New subscriptions after reconnecting go into the same local disposer, so a
                    // later disconnect or cancellation removes them too.
                    if (it is Connected) {
                        // Check if Smart Mode has been disabled before reconnect
                        if (smartModeStatusFlow.value != SmartModeStatus.INACTIVE) {
                            disposer + this@persistentSubscribe.subscribe(callback)
                        }
                    } else {
                        disposer.dispose()
                    }
                }
                try {
                    awaitCancellation()
                } finally {
                    connectionDisposable.dispose()
                    disposer.dispose()
                }
            }
        )
    )

    /**
     * True only when GPS is the elevation source, which is the only case where onElevationChanged
     * samples are used.
     */
    fun gpsElevationRequired() = elevationProvider == ElevationProvider.GPS
}
