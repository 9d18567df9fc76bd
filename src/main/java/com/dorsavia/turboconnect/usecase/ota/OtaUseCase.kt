/*
 * Drives firmware updates for the connected bike: it lists firmware bundles with a status for each
 * component, runs the checks that gate an update, starts the update through the OTA manager and
 * publishes its progress. A connection listener registered at construction launches a resume
 * attempt on each Connected update and cancels it on Disconnected. startOta writes every status
 * into a shared state flow, and subscribeForOtaStatus reads from it, so observers that subscribe
 * later still get the latest status. Each entry point that launches work returns a Disposable
 * wrapping its job and reports failures either as Result failures or, when the job ends with a
 * throwable, through its completion handler.
 */
package com.dorsavia.turboconnect.usecase.ota

import com.dorsavia.turboconnect.api.diagnose.BikeMetrics
import com.dorsavia.turboconnect.api.ota.Failed
import com.dorsavia.turboconnect.api.ota.Finished
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.api.tune.OtaError
import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.DisposableJob
import com.dorsavia.turboconnect.jni.ITurboCore
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.InternalKnownBike
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.catchSuspend
import com.dorsavia.turboconnect.model.into
import com.dorsavia.turboconnect.model.otherwise
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.ota.ComponentsFirmwareStatus
import com.dorsavia.turboconnect.model.ota.FirmwareBundle
import com.dorsavia.turboconnect.model.ota.FirmwareStatus
import com.dorsavia.turboconnect.model.ota.OtaSettings
import com.dorsavia.turboconnect.ota.OtaManager
import com.dorsavia.turboconnect.ota.OtaResumeState
import com.dorsavia.turboconnect.ota.components.hmi.HmiOtaSettingsParameters
import com.dorsavia.turboconnect.pubsub.BikeConnectionPublisher
import com.dorsavia.turboconnect.pubsub.Connected
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.Disconnected
import com.dorsavia.turboconnect.pubsub.ParameterReader
import com.dorsavia.turboconnect.repository.MotorConfigurationRepository
import com.dorsavia.turboconnect.repository.OtaRepository
import com.dorsavia.turboconnect.usecase.tune.TuneUseCase
import com.dorsavia.turboconnect.util.network.NetworkStateHolder
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json

class OtaUseCase internal constructor(
    private val dispatchers: DispatcherProvider,
    internal val parameterReader: ParameterReader,
    connectionPublisher: BikeConnectionPublisher,
    private val tuneUseCase: TuneUseCase,
    internal val otaRepository: OtaRepository,
    internal val motorConfigurationRepository: MotorConfigurationRepository,
    private val otaManager: OtaManager,
    private val bluetoothManager: BluetoothManager,
    private val phoneBatterySOCFactory: () -> Float,
    internal val coreJni: ITurboCore,
    jsonSerializer: Json,
) {
    /**
     * The subscription is made once per instance, so every later connection update for the life of
     * this object reaches the handler.
     */
    init {
        connectionPublisher.subscribe(ConnectionStateHandler(jsonSerializer))
    }

    /**
     * Stays null until the first startOta emits; subscribers skip null, so none of them sees
     * anything before an update has been started.
     */
    private val statusFlow = MutableStateFlow<OtaStatus?>(null)

    private inner class ConnectionStateHandler(private val jsonSerializer: Json) :
            (ConnectionStateUpdate) -> Unit {
        // Holds the most recently launched resume job so that a Disconnected update can cancel it.
        private var job: Job? = null

        // Only Connected and Disconnected are acted on; any other update type is ignored.
        override fun invoke(update: ConnectionStateUpdate) {
            if (update is Connected) {
                job = dispatchers.default.launch { checkForOta(jsonSerializer) }
            }
            if (update is Disconnected) {
                job?.cancel()
            }
        }

        // Resumes an update that a lost connection interrupted.
        private suspend fun checkForOta(jsonSerializer: Json) {
            // Cancellation from a Disconnected update is an Exception as well, so it also ends
            // here with a warning log instead of propagating.
            try {
                OtaResumeRetryCoroutine(this@OtaUseCase, jsonSerializer)()
            } catch (e: Exception) {
                Log.w("OTA job terminated with exception: $e")
            }
        }
    }

    /**
     * Fails at once with BikeNotConnected; otherwise it returns before the lookup finishes, and
     * the callback later gets the bundles, each with its component statuses, or a Failure.
     */
    internal fun getFirmwareBundles(
        callback: (com.dorsavia.turboconnect.model.Result<List<FirmwareBundle>>) -> Unit
    ): com.dorsavia.turboconnect.model.Result<Disposable> {
        val bike =
            getConnectedBike()
                ?: return Failure(
                    OtaError.BikeNotConnected,
                )
        val job =
            dispatchers.main.launch {
                // Prefer the model reported by the bike, fall back to the stored id.
                val model =
                    (parameterReader.read(Parameters.System.ModelString) as? Success<String>)?.data
                        ?: otaRepository.getAgileId(bike.bikeSN)
                // A failure from fetching the bundles or reading the settings is passed to the
                // callback by the otherwise branch, and the map is never built.
                otaRepository.getFirmwareBundles(model, bike.bikeSN).thenSuspend { bundles ->
                    val speedLimit = otaRepository.getSpeedLimit(bike.bikeSN)
                    readSettings().thenSuspend { settings ->
                        callback(Success(bundles.map { fillComponentsFirmwareStatus(it, settings, speedLimit) }))
                        // The list has already been delivered, so the chain's own value only marks
                        // success.
                        Success()
                    }
                }.otherwise { callback(Failure(it)) }
            }
        // A job that ends with a throwable, including cancellation, also reports a Failure, so the
        // callback hears about every abnormal end.
        job.invokeOnCompletion { throwable ->
            throwable?.let {
                Log.w("Firmware updates job terminated with exception: $throwable")
                callback(Failure(throwable))
            }
        }
        return Success(DisposableJob(job))
    }

    /**
     * Returns null both when no bike is connected and when the connected bike is not an
     * InternalKnownBike.
     */
    internal fun getConnectedBike(): InternalKnownBike? =
            bluetoothManager.connectedBike.value as? InternalKnownBike

    private suspend fun fillComponentsFirmwareStatus(
        bundle: FirmwareBundle,
        settings: OtaSettings,
        speedLimit: String?
    ): FirmwareBundle {
        // Fetched once for each bundle and shared by all four component lookups below.
        val components = otaRepository.getFirmwareComponents(bundle.id)
        // Finds the component by hardware type and variant and compares its firmware version.
        fun status(
            version: String?,
            hw: String?,
            speed: String?
        ): FirmwareStatus {
            // find returns the first match, and both type and variant must be equal, so a null
            // variant only matches a null one and an empty variant only matches an empty one.
            val found = components.find { it.type == hw && it.variant == speed }
            val fwVersion = found?.firmware?.version
            // Example: component firmware "2.1" with installed "2.1" gives UP_TO_DATE, with "2.0"
            // or null gives OUTDATED, and no matching component or no firmware version gives
            // NOT_AVAILABLE.
            return if (fwVersion == null) FirmwareStatus.NOT_AVAILABLE else if (version == fwVersion) FirmwareStatus.UP_TO_DATE else FirmwareStatus.OUTDATED
        }
        // The HMI and both batteries are looked up with an empty variant, and only the motor uses
        // the backend speed limit as its variant.
        val hmiStatus = status(settings.hmi?.firmwareVersion, settings.hmi?.hardwareVersion, "")
        val motorStatus = status(settings.motor?.firmwareVersion, settings.motor?.motorId, speedLimit)
        val batt1Status = status(settings.battery1?.firmwareVersion, settings.battery1?.model, "")
        val batt2Status = status(settings.battery2?.firmwareVersion, settings.battery2?.model, "")
        val newStatus = ComponentsFirmwareStatus(
            headUnit = hmiStatus, battery = batt1Status, leftMotor = motorStatus, rightMotor = batt2Status)
        return bundle.copy(componentFirmwareStatus = newStatus)
    }

    /**
     * The HMI settings, then the motor's and the battery's (readSettings of OtaReadSettings.kt).
     */
    private suspend fun readSettings():
            com.dorsavia.turboconnect.model.Result<OtaSettings> =
            HmiOtaSettingsParameters.read(parameterReader).thenSuspend { hmi ->
                readSettings(hmi)
            }

    /**
     * Fails at once with BikeNotConnected; otherwise the launched job records the start, publishes
     * the initial status, runs the precondition checks and then forwards each manager update to
     * both the callback and the status flow.
     */
    internal fun startOta(
        firmwareBundleId: Long,
        resumeState: OtaResumeState?,
        callback: (OtaStatus) -> Unit,
    ): com.dorsavia.turboconnect.model.Result<Disposable> {
        val bike =
            (bluetoothManager.connectedBike.value as? InternalKnownBike)
                ?: return Failure(
                    OtaError
                        .BikeNotConnected
                )
        // The published status carries a copy of the bike marked isUpdating, while the failure
        // callback below uses the bike unchanged.
        val status = OtaStatus(bike.copy(isUpdating = true))
        val job =
            dispatchers.main.launch {
                // The start is recorded before any check runs, so the failure branch must call
                // endOta to close it again.
                otaRepository.startOtaFor(bike)
                statusFlow.emit(status)
                checkIfCanStartOta()
                        .thenSuspend {
                            statusFlow.emit(statusFlow.value?.copy(state = Finished))
                            otaManager.startOtaWith(firmwareBundleId, resumeState, status).thenSuspend { updates ->
                                updates.filterNotNull().collect { update ->
                                    callback(update)
                                    statusFlow.emit(update)
                                }
                                Success()
                            }
                        }
                        .catchSuspend {
                            // Reached when a check fails or the manager returns a failure; the
                            // first failing step's error becomes the Failed state.
                            Log.d("OTA failed with error: $it")
                            otaRepository.endOta()
                            statusFlow.emit(
                                statusFlow
                                        .value?.copy(
                                            state =
                                                Failed(
                                                    Failure(it)
                                                )
                                        )
                            )
                            // The callback gets the unchanged bike, together with the state and
                            // step of the latest published status.
                            statusFlow.value?.let { s ->
                                callback(OtaStatus(bike, s.state, s.step))
                            }
                            Failure(
                                it
                            )
                        }
            }
        // A thrown exception or cancellation goes only to the callback, built from the latest
        // published status or, if none exists, from the initial one.
        job.invokeOnCompletion { throwable ->
            throwable?.let {
                val failedStatus =
                    statusFlow.value?.copy(
                        state =
                            Failed(
                                Failure(throwable)
                            )
                    ) ?: status.copy(state = Failed(Failure(throwable)))
                callback(failedStatus)
            }
        }
        return Success(DisposableJob(job))
    }

    /**
     * StateFlow delivers the current value first, skips values equal to the previous one and may
     * drop intermediate ones for a slow collector.
     */
    fun subscribeForOtaStatus(callback: (OtaStatus) -> Unit): Result<Disposable> {
        val job =
            dispatchers.main.launch { statusFlow.collect { it?.let { callback(it) } } }
        return Success(DisposableJob(job))
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the returned error names the
     * earliest unmet condition: internet, charging, consistency, smart mode, bike battery, speed
     * limit, then phone battery.
     */
    private suspend fun checkIfCanStartOta():
            com.dorsavia.turboconnect.model.Result<Unit> {
        val bike =
            getConnectedBike()
                ?: return Failure(
                    OtaError.BikeNotConnected
                )
        val connectionResult: com.dorsavia.turboconnect.model.Result<Unit> =
            when {
                NetworkStateHolder.isConnected -> Success()
                else -> Failure(OtaError.NoInternetConnection)
            }
        return connectionResult
                .thenSuspend { checkChargingState() }
                .thenSuspend { checkConsistencyFlag() }
                .thenSuspend { checkSmartMode() }
                .thenSuspend { checkBikeBatterySoC() }
                .thenSuspend { checkSpeedLimit(bike.bikeSN) }
                .thenSuspend { checkPhoneBattery() }
    }

    /**
     * Example: a level of 14.9 fails with InsufficientPhoneBatteryLevel, and 15.0 passes because
     * the comparison includes the minimum.
     */
    internal fun checkPhoneBattery(): com.dorsavia.turboconnect.model.Result<Unit> {
        val phoneBatteryLevel = phoneBatterySOCFactory()
        Log.d("Phone battery level: $phoneBatteryLevel")
        val pre =
            phoneBatteryLevel >= PHONE_MIN_BATTERY_LEVEL
        return pre.into { OtaError.InsufficientPhoneBatteryLevel }
    }

    /**
     * The motor's maximum speed limit is compared with the bike's and the backend's (checkSpeedLimit
     * of OtaCheckSpeedLimit.kt).
     */
    internal suspend fun checkSpeedLimit(bikeSN: String):
            com.dorsavia.turboconnect.model.Result<Unit> =
            parameterReader.read(Parameters.Motor.MaxSpeedLimit).thenSuspend {
                checkSpeedLimit(it, bikeSN)
            }

    /**
     * Only a successful read of false passes; a failed read is reported as BatteryCharging.
     */
    internal suspend fun checkChargingState():
            com.dorsavia.turboconnect.model.Result<Unit> {
        val chargingActive = parameterReader.read(Parameters.Battery1.ChargingActive)
        return when (chargingActive) {
            is Success -> if (!chargingActive.data) Success() else Failure(OtaError.BatteryCharging)
            is Failure -> Failure(OtaError.BatteryCharging)
        }
    }

    /**
     * A failed read is treated like a serial-number mismatch and reported as ComponentSwap.
     */
    internal suspend fun checkConsistencyFlag():
            com.dorsavia.turboconnect.model.Result<Unit> {
        val hmiStatus = parameterReader.read(Parameters.System.HmiStatus)
        return when (hmiStatus) {
            is Success -> if (hmiStatus.data.hasBikeSNMismatch) Failure(OtaError.ComponentSwap) else Success()
            is Failure -> Failure(OtaError.ComponentSwap)
        }
    }

    /**
     * Smart mode must be inactive (SmartModeResultMapper).
     */
    internal fun checkSmartMode(): com.dorsavia.turboconnect.model.Result<Unit> =
            tuneUseCase.getTuneConfiguration().then(SmartModeResultMapper)

    /**
     * Example: main battery 25 with an extender at 8 fails with InsufficientExtenderBatteryLevel,
     * and the extender is not read at all when none is present.
     */
    internal suspend fun checkBikeBatterySoC():
            com.dorsavia.turboconnect.model.Result<Unit> {
        // Waits until the bike reports whether a battery extender is attached.
        val isExtenderPresent =
            suspendCancellableCoroutine<Boolean> { continuation ->
                BikeMetrics.System.Info.HasBatteryExtender.read(BikeSoCLogCallback(continuation))
                    .otherwise(BikeSoCErrorCallback(continuation))
            }
        // The main battery is checked first, so a low main battery reports InsufficientMainBatteryLevel even
        // when the extender is also low.
        val base = checkMainBattery().into { OtaError.InsufficientMainBatteryLevel }
        return base.thenSuspend {
            if (isExtenderPresent && !checkExtender()) Failure(OtaError.InsufficientExtenderBatteryLevel) else Success()
        }
    }

    /**
     * The reading is converted with toInt before comparison; for a floating reading that
     * truncates, so 9.9 fails as 9 and 10.0 passes.
     */
    internal suspend fun checkExtender(): Boolean {
        val stateOfCharge = parameterReader.read(Parameters.Battery2.StateOfCharge)
        return when (stateOfCharge) {
            is Success -> stateOfCharge.data.toInt() >= EXTENDER_MIN_BATTERY_LEVEL
            is Failure -> false
        }
    }

    /**
     * A failed read counts as too low; a reading of exactly 20 passes.
     */
    internal suspend fun checkMainBattery(): Boolean {
        val stateOfCharge = parameterReader.read(Parameters.Battery1.StateOfCharge)
        return when (stateOfCharge) {
            is Success -> stateOfCharge.data.toInt() >= BIKE_MIN_BATTERY_LEVEL
            is Failure -> false
        }
    }

    /**
     * Starts a fresh update with no resume state and reports through the same flow and callback
     * path as startOta.
     */
    fun startOtaWith(
        firmwareBundle: FirmwareBundle,
        callback: (OtaStatus) -> Unit
    ): com.dorsavia.turboconnect.model.Result<Disposable> = startOta(firmwareBundle.id,
            null, callback)

    /**
     * The three battery minimums are inclusive, compared with >= by the checks above.
     */
    companion object {
        const val BIKE_MIN_BATTERY_LEVEL = 20
        const val EXTENDER_MIN_BATTERY_LEVEL = 10
        const val PHONE_MIN_BATTERY_LEVEL = 15

        const val MAX_OTA_RETRY_COUNT = 3
    }
}
