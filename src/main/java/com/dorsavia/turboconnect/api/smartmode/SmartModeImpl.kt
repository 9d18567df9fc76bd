/*
 * Runs a smart assistance mode on a connected bike. Activation reads the bike's travel mode and
 * switches it to the mode's own travel mode. It then starts a repeating calculation that turns the
 * active configuration into a support level for each tunable parameter. Stopping restores the
 * saved tune preset and reports the outcome to the activation's stop callback. The status
 * (INACTIVE, ACTIVE or PAUSED) is changed only through setStatus, which keeps the field, the
 * active configuration and the status flow in step. Travel-mode changes and connection events
 * pause, resume or end a session, and each activation, change and deactivation is stored as a
 * SmartControlRecord.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.model.Bike
import com.dorsavia.turboconnect.api.smartmode.distance.SmartModeConfigurationByDistance
import com.dorsavia.turboconnect.api.smartmode.duration.SmartModeConfigurationByDuration
import com.dorsavia.turboconnect.api.smartmode.heartrate.SmartModeConfigurationByHeartRate
import com.dorsavia.turboconnect.api.tune.AbstractTuneConfiguration
import com.dorsavia.turboconnect.api.tune.Levo1TuneConfig
import com.dorsavia.turboconnect.api.tune.TurboTuneConfig
import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlChangeInfo
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlEventType
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlRecord
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.DisposableJob
import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeSettings
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.catchSuspend
import com.dorsavia.turboconnect.model.otherwise
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.tune.TravelMode
import com.dorsavia.turboconnect.model.tune.TunePreset
import com.dorsavia.turboconnect.pubsub.GenericPublisher
import com.dorsavia.turboconnect.pubsub.ParameterReader
import com.dorsavia.turboconnect.pubsub.ParameterWriter
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.repository.SmartControlRecordRepository
import com.dorsavia.turboconnect.security.AccessPolicy
import com.dorsavia.turboconnect.security.RestrictDuringOTA
import com.dorsavia.turboconnect.usecase.BikeSettingsUseCase
import com.dorsavia.turboconnect.usecase.OfflineBikeSettingsUseCase
import com.dorsavia.turboconnect.util.clamped
import com.dorsavia.turboconnect.util.roundingToStep
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

internal abstract class SmartModeImpl(
    internal val smartMode: TravelMode,
    internal val tuneConfig: AbstractTuneConfiguration
) : InternalSmartMode, SmartMode, KoinComponent {

    internal val koinComponent = TurboSDKKoinComponent()

    override val travelMode: TravelMode = TravelMode.SMART

    override val displayName: String = "Smart"

    override val description: String = "Smart assist mode"

    internal val connectionPublisher: StatePublisher<ConnectionStateUpdate> by inject(named("ConnectPublisher"))
    /**
     * The running calculation loop from getActiveJob. Each replacement cancels the previous job
     * through getAndSet, so at most one loop started here keeps running.
     */
    internal val calculationJob: AtomicReference<Job?> = AtomicReference(null)
    internal val parameterWriter: ParameterWriter by inject()
    internal val parameterReader: ParameterReader by inject()
    internal val bluetoothManager: BluetoothManager by inject()
    internal val smartControlRecordRepository: SmartControlRecordRepository by inject()
    internal val bikeSettingsUseCase: BikeSettingsUseCase by inject()
    internal val offlineBikeSettingsUseCase: OfflineBikeSettingsUseCase by inject()

    internal val lastTravelMode = AtomicReference<TravelMode?>(null)
    /**
     * Preset restored by resetToInitialState. While it is null, resetting does nothing and reports
     * success.
     */
    internal val tunePreset = AtomicReference<TunePreset?>(null)
    /**
     * Reset to 0 each time readTravelModeAndInitialize starts. Other writers are outside this
     * class.
     */
    internal val pausedAtMillis = AtomicLong(0)

    /**
     * Receives the final result of a session: the reset result from stopAndReset, or Success from
     * deactivateOffline.
     */
    internal val activationResultPublisher = StatePublisher<Result<Unit>>()

    /**
     * Publisher for the results of the asynchronous smart mode activation and stop.
     */
    internal val genericResultPublisher = GenericPublisher<Result<Unit>>(
        activationResultPublisher,
        dispatcherProvider()
    )

    /**
     * Guards against a second activate call while the coroutine of a first one has not finished.
     * The status alone cannot do this, because it only leaves INACTIVE inside that coroutine.
     */
    private val activating = AtomicBoolean(false)

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_SMART_MODE)
    @RestrictDuringOTA
    override fun activate(
        smartModeConfiguration: SmartModeConfiguration,
        onStopCallback: (Result<Unit>) -> Unit
    ): Result<Disposable> {
        // Only INACTIVE may start. The status changes to ACTIVE later, inside the launched
        // coroutine, so a pending activation is also tracked until that coroutine completes.
        if (status != SmartModeStatus.INACTIVE || !activating.compareAndSet(false, true)) {
            return Failure(IllegalStateException("Already running in Smart Mode!"))
        }

        // The returned Disposer cancels the launch job and, once activation succeeds, also owns
        // the session disposables returned by activateSmartMode.
        val disposable = Disposer()
        val job = dispatcherProvider().main.launch {
            // On failure the caller learns of it only through onStopCallback, since activate has
            // already returned Success with the disposer.
            activateSmartMode(smartModeConfiguration, onStopCallback).then { smartModeDisposable ->
                disposable += smartModeDisposable
                Success()
            }.catchSuspend { failure ->
                onStopCallback(Failure(failure))
                Failure(failure)
            }
        }
        // The flag is cleared whether the coroutine succeeds, fails or is cancelled. If the status
        // check fails first, the short-circuit skips compareAndSet, so the flag is never set.
        job.invokeOnCompletion { activating.set(false) }
        disposable += DisposableJob(job)
        return Success(disposable)
    }

    internal val smartModePublisher: StatePublisher<Boolean> by inject(named("SmartModePublisher"))


    /**
     * NoSmartModeConfiguration stands for no session. activateSmartModeWithConfiguration ignores
     * it, and stopAndReset puts it back.
     */
    internal val activeSmartModeConfiguration = AtomicReference<SmartModeConfiguration>(NoSmartModeConfiguration)

    internal val assistanceLevelPublisher: AssistanceLevelPublisher by inject()

    internal val mutableStatusFlow = kotlinx.coroutines.flow.MutableStateFlow(SmartModeStatus.INACTIVE)
    internal val smartModeStatusFlow: StateFlow<SmartModeStatus> = mutableStatusFlow

    internal val currentTravelMode = kotlinx.coroutines.flow.MutableStateFlow<TravelMode?>(null)

    /**
     * Seconds between calculations, taken from the configuration at activation. It also sets the
     * resend rate in applySupportLevel.
     */
    internal var configuredComputationInterval = 10

    // Set only through setStatus, which also tells the configuration and the flow
    internal var status = SmartModeStatus.INACTIVE
        private set

    /**
     * Starts at -10, so the first calculated level is sent unless it is -10 itself.
     */
    internal var lastSupportLevel = -10

    // number of consecutive sends skipped because the level did not change
    internal var skippedSendCount = 0

    internal val recordJob = AtomicReference<Job?>(null)

    internal val travelModeJob = AtomicReference<Job?>(null)

    internal val connectedBikeSettings = AtomicReference<BikeSettings?>(null)

    init {
        // Shared only with the connection job, which compares it against a bike that reconnects.
        val lastConnectedBike = AtomicReference<Bike>()
        dispatcherProvider().main.launch {
            // A lost bike pauses an active session; the same bike coming back within three hours
            // resumes it, another bike or a later reconnect ends it.
            ConnectionSubscriptionJob(this@SmartModeImpl, lastConnectedBike).invoke()
        }
    }

    /**
     * Interval in seconds between two calculations, limited by the remaining duration
     * when the configuration is duration based.
     */
    internal val computationInterval: Int
        get() = if (activeSmartModeConfiguration.get() is SmartModeConfigurationByDuration) {
            // For example, 4 seconds remaining with a configured interval of 10 gives a 4 second
            // delay, so the last calculation lines up with the end of the duration.
            val remainingValue =
                (activeSmartModeConfiguration.get() as SmartModeConfigurationByDuration).duration.remainingValue
            minOf(remainingValue, configuredComputationInterval)
        } else {
            configuredComputationInterval
        }

    internal fun dispatcherProvider(): DispatcherProvider = get()

    override fun getKoin(): Koin = koinComponent.getKoin()

    /**
     * The loop checks the status before each pass, so it ends on its own once setStatus(INACTIVE)
     * runs. pause and stopAndReset also cancel it through calculationJob.
     */
    internal fun getActiveJob(): Job = dispatcherProvider().default.launch {
        while (this@SmartModeImpl.isActive()) {
            applySupportLevel()
            delay(computationInterval * 1000L)
        }
    }

    internal suspend fun activateSmartMode(
        configuration: SmartModeConfiguration,
        onStopCallback: (Result<Unit>) -> Unit
    ): Result<Disposable> {
        Log.d("Smart mode starting")
        val disposer = LockedDisposer()
        val stopSubscription = Disposer()
        // This one-shot subscription links the caller's onStopCallback to the result published
        // when the session ends. It removes itself after the first result.
        stopSubscription += genericResultPublisher.subscribe { result ->
            onStopCallback(result)
            stopSubscription.dispose()
        }
        disposer += stopSubscription
        // The steps must run in this order. The travel mode is read and written first. The monitor
        // is started only if that succeeded. The status becomes ACTIVE before the record is made
        // and the calculation begins, so the loop's isActive check passes.
        return readTravelModeAndInitialize().then {
            monitorTravelModeChanges().then { travelModeDisposable ->
                disposer += travelModeDisposable
                setStatus(SmartModeStatus.ACTIVE)
                addRecordForConfig(configuration)
                activateSmartModeWithConfiguration(configuration)
                Success(disposer)
            }
        }.catchSuspend { failure ->
            stopSubscription.dispose()
            Failure(failure)
        }
    }

    internal fun activateSmartModeWithConfiguration(configuration: SmartModeConfiguration) {
        // Without a real configuration the status is ACTIVE but no calculation loop starts.
        if (configuration !is NoSmartModeConfiguration) {
            activeSmartModeConfiguration.set(configuration)
            configuredComputationInterval = configuration.computationInterval
            // The interval is set before the job starts, because the first delay and the resend
            // threshold both read it.
            calculationJob.getAndSet(getActiveJob())?.cancel()
        }
    }

    internal fun addRecordForConfig(configuration: SmartModeConfiguration) {
        addRecord(
            when (configuration) {
                is SmartModeConfigurationByDistance -> SmartControlChangeInfo.DISTANCE
                is SmartModeConfigurationByDuration -> SmartControlChangeInfo.TIME
                is SmartModeConfigurationByHeartRate -> SmartControlChangeInfo.HEART_RATE
                else -> SmartControlChangeInfo.CUSTOM_SMART_CONTROL
            },
            SmartControlEventType.ACTIVATED,
            configuration
        )
    }

    internal suspend fun checkSmartModeConfigurationByDistance(callback: (Result<SmartModeConfiguration>) -> Unit) {
        val configuration = activeSmartModeConfiguration.get()
        // While a session of the same kind is running, the live configuration is returned, so
        // callers see its current progress. Otherwise a new instance from Koin is initialised and
        // returned.
        if (isActive() && configuration is SmartModeConfigurationByDistance) {
            callback(Success(configuration))
            return
        }
        val distanceConfiguration: SmartModeConfigurationByDistance = get()
        distanceConfiguration.init()
        callback(Success(distanceConfiguration))
    }

    internal suspend fun checkSmartModeConfigurationByDuration(callback: (Result<SmartModeConfiguration>) -> Unit) {
        val configuration = activeSmartModeConfiguration.get()
        if (isActive() && configuration is SmartModeConfigurationByDuration) {
            callback(Success(configuration))
            return
        }
        val durationConfiguration: SmartModeConfigurationByDuration = get()
        durationConfiguration.init()
        callback(Success(durationConfiguration))
    }

    internal suspend fun checkSmartModeConfigurationByHeartRate(callback: (Result<SmartModeConfiguration>) -> Unit) {
        val configuration = activeSmartModeConfiguration.get()
        if (isActive() && configuration is SmartModeConfigurationByHeartRate) {
            callback(Success(configuration))
            return
        }
        val heartRateConfiguration: SmartModeConfigurationByHeartRate = get()
        heartRateConfiguration.init()
        callback(Success(heartRateConfiguration))
    }

    internal fun deactivateOffline() {
        // Differs from deactivate: the record is written by OfflineSmartControlRecordCoroutine
        // instead of addRecord, no tune reset is attempted, and Success is published straight to
        // the stop callback.
        if (status != SmartModeStatus.INACTIVE) {
            Log.d("Smart mode is deactivating offline")
            setStatus(SmartModeStatus.INACTIVE)
            dispatcherProvider().default.launch {
                OfflineSmartControlRecordCoroutine(this@SmartModeImpl).invoke()
            }
            smartModePublisher.publish(false)
            activationResultPublisher.publish(Success())
            calculationJob.getAndSet(null)?.cancel()
        }
    }

    internal fun handleTravelModeChange(mode: TravelMode) {
        // Reacts only to a real change of travel mode during a session. Repeated values and
        // changes while INACTIVE are ignored.
        if (currentTravelMode.value != mode && status != SmartModeStatus.INACTIVE) {
            Log.d("Travel mode changed, mode: $mode, previous mode: ${currentTravelMode.value}, Smart Mode status: $status")
            currentTravelMode.value = mode
            when (mode) {
                TravelMode.OFF -> {
                    travelModeJob.getAndSet(null)?.cancel()
                    // OFF pauses the session so it can resume later. The pause result is ignored,
                    // so an OFF while already PAUSED changes only currentTravelMode.
                    pause()
                }
                else -> {
                    if (mode == smartMode) {
                        if (status == SmartModeStatus.PAUSED) {
                            travelModeJob.getAndSet(null)?.cancel()
                            resume {}
                        }
                    } else {
                        // Any other travel mode ends the session. getAndSet swaps in the new job
                        // and cancels a pending one, so only the latest change takes effect.
                        travelModeJob.getAndSet(dispatcherProvider().main.launch {
                            deactivate()
                        })?.cancel()
                    }
                }
            }
        }
    }

    /**
     * Only these two tune configurations have a preset restored by resetToInitialState. For all
     * others resetting is a no-op.
     */
    internal fun hasSoftwareSmartMode(configuration: AbstractTuneConfiguration): Boolean =
        configuration is Levo1TuneConfig || configuration is TurboTuneConfig

    internal fun monitorTravelModeChanges(): Result<Disposable> {
        val job = dispatcherProvider().main.launch {
            TravelModeMonitorCoroutine(this@SmartModeImpl)()
        }
        return Success(DisposableJob(job))
    }

    internal suspend fun resetToInitialState(configuration: AbstractTuneConfiguration): Result<Unit> {
        if (!hasSoftwareSmartMode(configuration)) {
            return Success()
        }
        val preset = tunePreset.get() ?: return Success()
        // The check uses the configuration argument, but the preset is applied through the
        // tuneConfig field. A null from apply counts as success.
        return tuneConfig.apply(preset) ?: Success()
    }

    internal fun addRecord(
        changeInfo: SmartControlChangeInfo,
        event: SmartControlEventType,
        configuration: SmartModeConfiguration
    ) {
        val record = getSmartControlRecord(changeInfo, event, configuration)
        // CHANGED records are debounced. A newer change cancels the pending delayed write, so a
        // burst of refreshes stores only the last configuration.
        if (event == SmartControlEventType.CHANGED) {
            // replace a pending change record with the latest one
            recordJob.get()?.cancel()
            recordJob.set(dispatcherProvider().default.launch {
                AddControlRecordWithDelay(this@SmartModeImpl, record).invoke(this)
            })
        } else {
            // other events are stored immediately
            dispatcherProvider().default.launch {
                AddControlRecord(this@SmartModeImpl, record).invoke()
            }
        }
    }

    internal fun getSmartControlRecord(
        changeInfo: SmartControlChangeInfo,
        event: SmartControlEventType,
        configuration: SmartModeConfiguration
    ): SmartControlRecord =
        if (configuration is SmartModeBaseConfiguration) {
            configuration.createRecord(changeInfo, event)
        } else {
            SmartControlRecord(
                smartControlChangeInfo = changeInfo,
                smartControlEventType = event
            )
        }

    override fun getConfiguration(
        type: SmartModeConfigurationType,
        callback: (Result<SmartModeConfiguration>) -> Unit
    ): Result<Disposable> {
        val disposer = Disposer()
        // The launch job is added to the returned disposer, so disposing it before the callback
        // fires cancels the lookup.
        disposer += dispatcherProvider().main.launch {
            GetConfigurationAction(type, this@SmartModeImpl, callback).run()
        }
        return Success(disposer)
    }

    /**
     * Calculates the support level from the active configuration and applies it to the tunable parameters.
     * Stops smart mode when the configuration reports that it should stop.
     */
    @Synchronized
    internal fun applySupportLevel() {
        val configuration = activeSmartModeConfiguration.get()

        val supportLevel: Int = configuration.calculateSupportLevel()
        Log.d("Calculated assistance level with value $supportLevel")

        // An unchanged level is resent once skippedSendCount reaches 10 divided by the interval,
        // using integer division. With an interval of 2, the threshold is 5: five calls are
        // skipped, then the sixth sends, about every 12 seconds. Any interval above 10 gives 0, so
        // every call sends.
        if (supportLevel != lastSupportLevel
            || skippedSendCount >= 10 / configuredComputationInterval
        ) {
            // Clamp the support level to each parameter's range and step
            lastSupportLevel = supportLevel
            skippedSendCount = 0

            // lastSupportLevel is updated even when the status is INACTIVE, but values are written
            // to the bike only during a session.
            if (isActive()) {
                for (tunableParameter in tunableParameters) {
                    val clampedLevel = supportLevel.clamped(tunableParameter.range)
                    val snappedLevel = clampedLevel.roundingToStep(tunableParameter.step)
                    // A failed write only logs a warning. The other parameters are still tried,
                    // and the level counts as sent.
                    tunableParameter.apply(snappedLevel) {
                        Log.d("Applied support level $snappedLevel to $tunableParameter")
                        assistanceLevelPublisher.updateValue(snappedLevel)
                    }.otherwise {
                        Log.w("Failed to apply support level $snappedLevel")
                    }
                }
            }
        } else {
            // This early return also skips the shouldStop check below, so an end condition is
            // noticed only on a call that sends.
            Log.i("Skip sending same value to the bike")
            skippedSendCount++
            return
        }

        if (configuration.shouldStop()) {
            // The status is set to INACTIVE before the record and the reset, so the loop leaves on
            // its next check even if it is not cancelled in time.
            setStatus(SmartModeStatus.INACTIVE)
            addRecord(SmartControlChangeInfo.END_REACHED, SmartControlEventType.DEACTIVATED, configuration)
            stopAndReset()
        }
    }

    override fun deactivate(): Result<Unit> {
        if (status == SmartModeStatus.INACTIVE) {
            return Failure(IllegalStateException("Smart mode is already deactivated"))
        }
        Log.d("Smart mode is deactivating")
        // setStatus runs before addRecord, so the configuration already holds the INACTIVE status
        // when the record is built from it.
        setStatus(SmartModeStatus.INACTIVE)
        addRecord(SmartControlChangeInfo.MANUAL_DISABLED, SmartControlEventType.DEACTIVATED, activeSmartModeConfiguration.get())
        stopAndReset()
        return Success()
    }

    /**
     * Reads the active travel mode and prepares the bike for smart mode.
     */
    internal suspend fun readTravelModeAndInitialize(): Result<Unit> {
        pausedAtMillis.set(0)
        // The current travel mode is stored first, so handleTravelModeChange can compare later
        // values against it. Then the bike is switched to this mode's own travel mode, and
        // smartModePublisher announces the start.
        return parameterReader.read(Parameters.Motor.ActiveTravelMode)
            .then { travelMode ->
                currentTravelMode.value = TravelMode.fromValue(travelMode)
                Success()
            }
            .thenSuspend { parameterWriter.write(Parameters.Motor.ActiveTravelMode, smartMode.value) }
            .thenSuspend {
                smartModePublisher.publish(true)
                Success()
            }
            .catchSuspend { failure ->
                resetToInitialState(tuneConfig)
                Failure(failure)
            }
    }

    /**
     * PAUSED counts as active here, so paused sessions still accept refresh and still pass the
     * checks in getConfiguration.
     */
    internal fun isActive(): Boolean = status != SmartModeStatus.INACTIVE

    /**
     * Stops the calculation and resets the bike to its initial tuning.
     */
    internal fun stopAndReset() {
        smartModePublisher.publish(false)
        dispatcherProvider().main.launch {
            // The reset result is published through activationResultPublisher, which
            // genericResultPublisher wraps. The subscription made in activateSmartMode passes it
            // on to onStopCallback.
            activationResultPublisher.publish(resetToInitialState(tuneConfig))
        }

        // The configuration is cleared before the job is cancelled, so a calculation still running
        // reads NoSmartModeConfiguration rather than the finished configuration.
        activeSmartModeConfiguration.set(NoSmartModeConfiguration)
        calculationJob.getAndSet(null)?.cancel()
    }

    internal fun setStatus(newStatus: SmartModeStatus) {
        // The order matters: the field is set first, then the configuration is told, then the flow
        // emits. Flow subscribers therefore never see a status that the field and the
        // configuration do not yet hold.
        status = newStatus
        activeSmartModeConfiguration.get()?.setStatus(newStatus)
        mutableStatusFlow.value = newStatus
    }

    override fun subscribeForSmartModeStatus(callback: (SmartModeStatus) -> Unit): Result<Disposable> {
        val job = dispatcherProvider().main.launch {
            // A StateFlow gives each new collector the current status first, then every later
            // distinct status.
            smartModeStatusFlow.collect { callback(it) }
        }
        return Success(DisposableJob(job))
    }

    override fun smartModeStatus(): SmartModeStatus = status

    override fun subscribeForComputedSupportLevel(callback: (Int) -> Unit): Result<Disposable> =
        Success(assistanceLevelPublisher.subscribe(callback))

    override fun resume(callback: (Result<Unit>) -> Unit): Result<Disposable> {
        if (status != SmartModeStatus.PAUSED) {
            Log.w("Smart mode is not paused")
            return Failure(IllegalStateException("Cannot resume, smart mode is not paused"))
        }
        // Resuming while the bike's travel mode is OFF would be followed by another OFF reaction,
        // so it is refused. The user must first switch modes on the bike.
        if (currentTravelMode.value == TravelMode.OFF) {
            Log.w("Cannot resume, travel mode is OFF")
            return Failure(IllegalStateException("Cannot resume, travel mode is OFF. Use remote to switch back to Smart Mode"))
        }

        val job = dispatcherProvider().main.launch {
            // The travel mode is read and written again before resuming, because the bike may have
            // changed modes while paused. If that fails, the callback gets the failure and the
            // status stays PAUSED.
            callback(readTravelModeAndInitialize().then {
                setStatus(SmartModeStatus.ACTIVE)
                calculationJob.getAndSet(getActiveJob())?.cancel()
                Success()
            })
        }
        return Success(DisposableJob(job))
    }

    override fun pause(): Result<Unit> {
        if (status != SmartModeStatus.ACTIVE) {
            Log.w("Smart mode is not active")
            return Failure(IllegalStateException("Cannot pause, smart mode is not active"))
        }

        Log.d("Smart mode calculation paused")
        // The configuration and the travel-mode monitor stay in place, so resume only has to
        // restart the calculation loop.
        setStatus(SmartModeStatus.PAUSED)

        // stop the calculation job
        calculationJob.getAndSet(null)?.cancel()

        return Success()
    }

    override fun refresh(configuration: SmartModeConfiguration) {
        if (isActive()) {
            // update config
            activeSmartModeConfiguration.set(configuration)

            // The new configuration is told the current status, because setStatus updated only the
            // previous one.
            activeSmartModeConfiguration.get()?.setStatus(status)

            // apply the new configuration immediately
            applySupportLevel()

            // write the change to the db
            addRecord(
                when (configuration) {
                    is SmartModeConfigurationByDistance -> SmartControlChangeInfo.DISTANCE
                    is SmartModeConfigurationByDuration -> SmartControlChangeInfo.TIME
                    is SmartModeConfigurationByHeartRate -> SmartControlChangeInfo.HEART_RATE
                    else -> SmartControlChangeInfo.CUSTOM_SMART_CONTROL
                },
                SmartControlEventType.CHANGED,
                configuration
            )
        }
    }

    /**
     * Empty companion object.
     */
    companion object
}
