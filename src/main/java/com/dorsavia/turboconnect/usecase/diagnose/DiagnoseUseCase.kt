/*
 * Drives diagnostics over the bike link: reading and erasing the error log, reading the ride log
 * and saving each ride, turning on metric recording, setting the bike clock and timezone, and
 * applying error masks. Callback-based publisher reads and writes become suspending steps through
 * suspendCancellableCoroutine, so each request waits for its reply before the next one starts. The
 * latest bike snapshot supplies the serial number for rides and the HMI type for the hardware
 * check. Helper coroutine classes receive this instance and call back into its internal members.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.DisposableJob
import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.HmiType
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.RideData
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.otherwise
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.pubsub.BikeConnectionPublisher
import com.dorsavia.turboconnect.pubsub.Connected
import com.dorsavia.turboconnect.pubsub.Disconnected
import com.dorsavia.turboconnect.pubsub.NotifyPublisher
import com.dorsavia.turboconnect.pubsub.ReadPublisher
import com.dorsavia.turboconnect.pubsub.Reconnecting
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.pubsub.WritePublisher
import com.dorsavia.turboconnect.repository.BikeSettingsEventRepository
import com.dorsavia.turboconnect.repository.ErrorRulesRepository
import com.dorsavia.turboconnect.repository.HardwareCompatibilityRepository
import com.dorsavia.turboconnect.repository.RideRecordRepository
import com.dorsavia.turboconnect.usecase.BikeSettingsUseCase
import com.dorsavia.turboconnect.util.currentTimeSeconds
import com.dorsavia.turboconnect.util.currentTimezoneInMinutesFromUtc
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class DiagnoseUseCase(
    private val dispatchers: DispatcherProvider,
    internal val readPublisher: ReadPublisher,
    internal val notifyPublisher: NotifyPublisher,
    private val connectionPublisher: BikeConnectionPublisher,
    internal val writePublisher: WritePublisher,
    internal val errorRulesRepository: ErrorRulesRepository,
    private val bluetoothManager: BluetoothManager,
    internal val deviceInfoProvider: DeviceInfoProvider,
    internal val rideRecordRepository: RideRecordRepository,
    private val bikeSnapshotPublisher: StatePublisher<Result<BikeSnapshot>>,
    private val hardwareCompatibilityRepository: HardwareCompatibilityRepository,
    private val bikeSettingsUseCase: BikeSettingsUseCase,
    private val bikeSettingsEventRepository: BikeSettingsEventRepository
) {

    companion object {
        /**
         * One-element array held in the companion, so every instance shares the same array object.
         */
        val ERASE_FAILURE_LOG_KEY = intArrayOf(0)
    }

    init {
        // Local to init and captured by the subscriber lambda, it is the only handle to the
        // current setup job for as long as the subscription lives.
        var onConnectJob: Job? = null
        // Subscribing in init means connection events are handled from construction on; other
        // states fall through the empty else branch.
        connectionPublisher.subscribe {
            when (it) {
                is Connected -> {
                    // Each connection starts a fresh setup job (diagnoseStart), and it is cancelled
                    // on disconnect or reconnect so that writes aimed at a link that is gone do not
                    // keep running.
                    onConnectJob?.cancel()
                    onConnectJob = dispatchers.default.launch {
                        diagnoseStart()
                    }
                }
                is Disconnected, is Reconnecting -> {
                    onConnectJob?.cancel()
                }
                else -> {}
            }
        }
    }

    /**
     * Starts reading the error log, reporting the progress through [callback].
     * If [createAdvancedDiagnose] is set, an advanced diagnose event is created from the current
     * bike settings once the log has been read.
     */
    fun readErrorLog(
        createAdvancedDiagnose: Boolean = false,
        callback: (Result<Int>) -> Unit
    ): Result<Disposable> {
        // Registered before the read is started, so connection events during the read are not
        // missed.
        val connectionSubscription = connectionPublisher.subscribe(DisconnectionFailureMapper(callback))

        // Only notifications whose parameter matches SYSTEM_LOG_DATA reach ProgressUpdateHandler,
        // which gets the same callback, so intermediate progress and the final Success(100) arrive
        // through one channel.
        val progressSubscription = notifyPublisher.subscribe(
            ParameterIdMatcher(BikeParameter.SYSTEM_LOG_DATA), ProgressUpdateHandler(callback)
        )

        Log.d("readErrorLog: trigger SYSTEM_LOG_DATA updates by writing request")

        // The log is erased only after it has been read.
        val disposableJob = dispatchers.main.launch {
            // Calls the internal no-argument overload, which suspends in ReadErrorLogCoroutine
            // until the log read has succeeded or failed.
            val result = readErrorLog()

            result thenSuspend {
                if (createAdvancedDiagnose) {
                    // Launched on IO without being joined or added to the Disposer, so the
                    // settings event is created alongside the rest of this job, and disposing the
                    // returned result does not cancel it.
                    dispatchers.IO.launch {
                        val currentSetting = bikeSettingsUseCase.read()
                        bikeSettingsEventRepository.createAdvancedDiagnoseEvent(
                            currentSetting
                        )
                    }
                }

                Log.d("Error logs reading progress 100")
                // The final progress value is reported before erasing starts, so the caller sees
                // 100 while deleteErrorLog may still be running.
                callback(Success(100))
                deleteErrorLog()
            } otherwise {
                // Whatever caused the read to fail, the caller receives this one
                // IllegalStateException.
                callback(Failure(IllegalStateException("Error reading parameter ${BikeParameter.SYSTEM_LOG_DATA}. Please retry later.")))
            }

            // Reached on both branches once the read is over. If the job is cancelled first, these
            // lines are skipped, which is why both subscriptions are also added to the Disposer
            // below.
            connectionSubscription.dispose()
            progressSubscription.dispose()
        }

        val disposables = Disposer()
        disposables += progressSubscription
        disposables += connectionSubscription
        disposables += DisposableJob(disposableJob)

        // Always Success: the read's outcome arrives only through callback, and disposing the
        // result cancels the job and drops both subscriptions.
        return Success(disposables)
    }

    internal suspend fun readErrorLog(): Result<Unit> = ReadErrorLogCoroutine(this).run()

    /**
     * Reads the rides that the bike logged after the last one saved; with no successful snapshot
     * there is no serial number and nothing is read.
     */
    internal suspend fun readRideLog(): Result<Disposable> =
        ReadRideLogCoroutine(this, (bikeSnapshotPublisher.value as? Success<BikeSnapshot>)?.data?.bikeSN).run()

    /**
     * coroutineScope gives SaveRideCoroutine a scope and suspends until every coroutine launched
     * in it has finished, so the next ride is read only after this one is saved.
     */
    private suspend fun saveRide(rideRecord: RideData, bikeSN: String) =
        coroutineScope {
            SaveRideCoroutine(this@DiagnoseUseCase, rideRecord, bikeSN).run(this)
        }

    /**
     * Example: the read at nextRide returns a record with timestamp T. If T is nonzero, the record
     * is saved and ReadRemainingRidesCoroutine continues from T. If T is 0, nothing is saved and
     * the coroutine is handed 0.
     */
    internal suspend fun readRemainingRides(
        nextRide: Long,
        bikeSN: String
    ): Result<Unit> {
        Log.d("Reading rides after timestamp $nextRide")
        // read and save the next ride, then the rest
        return readAndSaveRide(nextRide, bikeSN) thenSuspend { rideTimestamp ->
            ReadRemainingRidesCoroutine(this, bikeSN).run(rideTimestamp)
        }
    }

    // a zero timestamp marks the end of the ride log
    internal fun finishedReadingRides(timestamp: Long): Boolean =
        timestamp == 0L

    private suspend fun readAndSaveRide(
        nextRide: Long,
        bikeSN: String
    ): Result<Long> =
        suspendCancellableCoroutine<Result<RideData>> {
            // Requests one record starting at nextRide; the reply callback resumes the coroutine
            // once, with Failure when the reply is null.
            readPublisher.read(
                Parameters.System.RideData,
                RideData(nextRide, 1)
            ) { rideRecord ->
                if (rideRecord != null) {
                    // The lambda is the onCancellation handler: it runs only if the waiting
                    // coroutine was cancelled before this resume, and then just logs.
                    it.resume(Success(rideRecord)) { cause ->
                        Log.w("Read ride log is cancelled due to $cause")
                    }
                } else {
                    it.resume(
                        Failure(IllegalStateException("Error reading parameter ${Parameters.System.RideData}"))
                    ) { cause ->
                        Log.w("Read ride log is cancelled but returned an error due to $cause")
                    }
                }
            }
        } thenSuspend {
            // The end-of-log record is not saved, but its timestamp is still returned so the
            // caller can see that reading is finished.
            if (!finishedReadingRides(it.timestamp)) {
                saveRide(rideRecord = it, bikeSN = bikeSN)
            }
            Success(it.timestamp)
        }

    internal suspend fun enableMetrics() {
        // Jump detection is enabled first, and flight recording is written only after this
        // continuation resumes. The reply handler and the otherwise branch get the same
        // continuation, so either path can end the wait.
        suspendCancellableCoroutine<Unit> { continuation ->
            writePublisher.write(Parameters.System.JumpDetectionEnable, true, JumpDetectionEnabledHandler(continuation))
                .otherwise(JumpDetectionFailureHandler(continuation))
        }

        suspendCancellableCoroutine<Unit> { continuation ->
            writePublisher.write(Parameters.System.EnableFlightRecording, true, FlightRecordingEnabledHandler(continuation))
                .otherwise(EnableFlightRecordingCallback(continuation))
        }
    }

    /**
     * The clock is written before the timezone, each waiting on its own continuation;
     * currentTimeSeconds() is read when the first write is issued.
     */
    internal suspend fun setCurrentTimeOnBike() {
        // write the current time on device
        suspendCancellableCoroutine<Unit> { continuation ->
            writePublisher.write(Parameters.System.Rtc, currentTimeSeconds(), SetBikeTimeCallback(continuation))
                .otherwise(SetBikeTimeFailureHandler(continuation))
        }

        // write the timezone
        suspendCancellableCoroutine<Unit> { continuation ->
            writePublisher.write(Parameters.System.TimeZone, currentTimezoneInMinutesFromUtc(), SetTimezoneSuccessHandler(continuation))
                .otherwise(SetTimezoneErrorHandler(continuation))
        }
    }

    internal fun isTCU2(): Boolean {
        // A missing or failed snapshot falls back to TCU1, and the answer then comes entirely from
        // isTCX2 in the repository.
        val hmiType = (bikeSnapshotPublisher.value as? Success<BikeSnapshot>)?.data?.hmiType
            ?: HmiType.TCU1

        return hardwareCompatibilityRepository.isTCX2(hmiType)
    }

    internal suspend fun writeErrorMasks() {
        // The outcome is only logged and never returned, so callers go on whether or not the masks
        // were applied.
        when (val result = bluetoothManager.writeErrorMasks()) {
            is Success -> Log.i("Error masks applied successfully")
            is Failure -> Log.d("Cannot apply error masks, reason: ${result.localizedMessage}")
        }
    }
}
