/*
 * Runs a firmware update over Bluetooth for the currently connected bike, and serves parameter
 * reads, writes and notifications through the peripheral controller that the OTA connection
 * publishes. startOtaWith launches update on the manager's scope. update starts a monitor
 * coroutine and builds an OtaBike, then drops the normal connection and reconnects in OTA mode. It
 * then hands control to helper coroutines for the update, success and failure paths.
 * peripheralControllerFlow is the shared state: connect stores the controller there through
 * setupReconnectJob, and every read, write and subscribe suspends until it holds a non-null
 * controller. statusFlow is returned to the caller as the progress stream.
 */
package com.dorsavia.turboconnect.ota

import com.dorsavia.turboconnect.api.ota.Finalizing
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.api.ota.Ready
import com.dorsavia.turboconnect.api.ota.Started
import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.bluetooth.central.BluetoothCentral
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.coroutines.loggingExceptionHandler
import com.dorsavia.turboconnect.jni.ITurboCore
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.InternalKnownBike
import com.dorsavia.turboconnect.model.NotifyParameter
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.ReadParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.WriteParameter
import com.dorsavia.turboconnect.model.ota.OtaInitialState
import com.dorsavia.turboconnect.ota.components.OtaBike
import com.dorsavia.turboconnect.providers.TuneConfigurationRepository
import com.dorsavia.turboconnect.pubsub.ParameterNotifier
import com.dorsavia.turboconnect.pubsub.ParameterReader
import com.dorsavia.turboconnect.pubsub.ParameterWriter
import com.dorsavia.turboconnect.repository.BikeSettingsEventRepository
import com.dorsavia.turboconnect.repository.HardwareCompatibilityRepository
import com.dorsavia.turboconnect.repository.OtaRepository
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.catchSuspend
import com.dorsavia.turboconnect.model.into
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.util.concurrent.atomic.AtomicReference

/**
 * The default scope pairs a SupervisorJob with the logging handler, so one failing child coroutine
 * does not cancel its siblings, and uncaught errors are logged.
 */
internal class OtaManager(
    internal val central: BluetoothCentral,
    internal val otaRepository: OtaRepository,
    internal val bluetoothManager: BluetoothManager,
    private val hardwareCompatibilityRepository: HardwareCompatibilityRepository,
    bikeSettingsEventRepository: BikeSettingsEventRepository,
    tuneConfigurationRepository: TuneConfigurationRepository,
    internal val dispatchers: DispatcherProvider,
    private val jsonSerializer: Json,
    private val coreJni: ITurboCore,
    internal val scope: CoroutineScope =
        CoroutineScope(dispatchers.default + SupervisorJob() + loggingExceptionHandler),
) : ParameterReader,
    ParameterWriter,
    ParameterNotifier {
    /**
     * Holds the running reconnect coroutine. setupReconnectJob swaps in a new one and cancels the
     * old one, and endOta cancels it before disconnecting.
     */
    private val reconnectJob = AtomicReference<Job>(null)
    /**
     * Set by startOtaWith to the launched update job, but only if that job is still active right
     * after launch.
     */
    private val otaJob = AtomicReference<Job>(null)
    /**
     * startOtaWith merges the Bluetooth manager's autoConnect value into this state at the moment
     * an OTA starts.
     */
    internal val initialState = AtomicReference(OtaInitialState())
    /**
     * Null until connect publishes the OTA controller, and getPeripheralController waits on it.
     */
    internal val peripheralControllerFlow = MutableStateFlow<BluetoothPeripheralController?>(null)
    internal val statusFlow = MutableStateFlow<OtaStatus?>(null)
    /**
     * During the Finalizing step these parameters are read with the cache bypassed, so firmware
     * and version values come fresh from the bike.
     */
    private val bypassCacheParameters: List<ReadParameter<*>> =
        listOf(
            Parameters.Motor.Firmware,
            Parameters.Motor.ParaVersion,
            Parameters.Battery1.Firmware,
        )
    /**
     * The reporter receives this manager as one of its collaborators.
     */
    internal val reporter: OtaReporter =
        OtaReporter(
            dispatchers,
            tuneConfigurationRepository,
            this,
            jsonSerializer,
            bikeSettingsEventRepository,
        )
    internal val monitor: OtaMonitor = OtaMonitor(otaRepository, jsonSerializer)

    /**
     * Waits for the controller, reads with a cache flag chosen by shouldBypassCache, and converts
     * the raw value with readResult.
     */
    override suspend fun <R> read(parameter: ReadParameter<R>): Result<R> {
        return getPeripheralController().thenSuspend { controller ->

            Log.d("Continue with controller: $controller")
            controller
                .readParameter(
                    parameter.bikeParameter,
                    bypassCache = shouldBypassCache(parameter),
                ).then { readValue -> return@then readResult(readValue, parameter) }
        }
    }

    /**
     * This read takes an argument: the value is JSON-encoded with the parameter's serializer and
     * sent along with the read request.
     */
    override suspend fun <R> read(
        parameter: ReadParameter<R>,
        value: R,
    ): Result<R> {
        return getPeripheralController().thenSuspend { controller ->

            Log.d("Continue with controller: $controller")
            val jsonArgument = jsonSerializer.encodeToString(parameter.serializer, value)
            controller.readParameter(parameter.bikeParameter, jsonArgument).then { readValue ->
                readResult(readValue, parameter)
            }
        }
    }

    /**
     * A valid value is decoded with the parameter's serializer. An invalid one becomes a Failure
     * carrying IllegalArgumentException.
     */
    private fun <R> readResult(
        value: ParameterValue,
        parameter: ReadParameter<R>,
    ): Result<R> =
        if (value.isValid) {
            Success(value.getValue(parameter.serializer)!!)
        } else {
            Failure(IllegalArgumentException("Failed to read parameter $parameter"))
        }

    /**
     * The reconnect job is cancelled first so it cannot re-establish the link while the connection
     * is being ended. The reconnect lambda runs only if the connection lambda returned Success.
     */
    internal suspend fun endOta(reconnectToPreviouslyConnectedBike: Boolean): Result<Unit> {
        Log.d("Disconnecting from OtaManager")
        reconnectJob.get()?.cancel()
        return getPeripheralController()
            .thenSuspend { EndOtaConnectionLambda(this)(it) }
            .thenSuspend { EndOtaReconnectLambda(this, reconnectToPreviouslyConnectedBike)(it) }
    }

    /**
     * A new reconnect coroutine is launched before the controller is published, so readers never
     * get a controller whose reconnect watcher is not yet running.
     */
    internal suspend fun setupReconnectJob(
        peripheralController: BluetoothPeripheralController,
        bike: InternalKnownBike,
        controllerScope: CoroutineScope
    ) {
        Log.d("Launching OTA reconnect job")
        reconnectJob
            .getAndSet(
                scope.launch {
                    ReconnectJobCoroutine(this@OtaManager, peripheralController, bike, controllerScope).run()
                },
            )?.cancel()
        peripheralControllerFlow.value = peripheralController
    }

    /**
     * For example, reading Motor.Firmware while the status step is Finalizing gives true. In any
     * other step, or when no status is set yet, it gives false.
     */
    private fun shouldBypassCache(parameter: ReadParameter<*>) =
        statusFlow.value?.step is Finalizing &&
            bypassCacheParameters.contains(parameter)

    private suspend fun update(
        bike: InternalKnownBike,
        firmwareBundleId: Long,
        otaResumeState: OtaResumeState?,
        initialStatus: OtaStatus
    ): Result<Unit> {
        Log.i("OTA Update")
        // Launched before connecting, so the monitor runs for the whole update and is handed to
        // both the success and failure coroutines.
        val otaMonitorJob =
            scope.launch { OtaMonitorJobCoroutine(this@OtaManager, firmwareBundleId)() }
        val otaBike =
            OtaBike(
                scope,
                this,
                this,
                this,
                reporter,
                peripheralControllerFlow,
                coreJni,
                hardwareCompatibilityRepository,
                bike.bikeType,
                firmwareBundleId,
                initialStatus,
            )
        // The status is set to Started/Ready before the connection attempt, so the flow returned
        // by startOtaWith already shows a started update.
        statusFlow.value = initialStatus.copy(state = Started, step = Ready)
        // The steps chain through Result: a Failure skips the following thenSuspend steps and
        // reaches catchSuspend, which runs the failure coroutine.
        return connect(bike)
            .thenSuspend {
                OtaUpdateCoroutine(
                    this@OtaManager,
                    otaBike,
                    bike,
                    otaResumeState
                )()
            }
            .thenSuspend {
                OtaUpdateSuccessCoroutine(
                    otaMonitorJob, this@OtaManager, bike, initialStatus, otaBike
                )()
            }
            .catchSuspend {
                OtaUpdateFailureCoroutine(
                    otaMonitorJob, this@OtaManager, initialStatus, otaBike
                )(it)
            }
    }

    private suspend fun connect(bike: InternalKnownBike): Result<Unit> {
        Log.d("Disconnecting from BluetoothManager")
        // The normal connection is cancelled, and connectedBike is set to null, before the
        // OTA-mode connection is opened for the same address.
        return central
            .getPeripheral(bike.address)
            .into { Success(it) }
            .thenSuspend { peripheral ->
                central.cancelConnection(peripheral)
                bluetoothManager.connectedBike.emit(null)
                Success(peripheral)
            }
            .thenSuspend {
                Log.d("Connecting in OTA mode")
                // The controller gets its own scope with a separate SupervisorJob. The same scope
                // is passed to the reconnect job.
                val controllerScope =
                    CoroutineScope(dispatchers.default + SupervisorJob() + loggingExceptionHandler)
                central.otaConnect(bike, controllerScope)
                    .thenSuspend { controller ->
                        setupReconnectJob(controller, bike, controllerScope)
                        // These link tuning calls run after the controller is published, and their
                        // results are not checked. connect returns Success once otaConnect
                        // succeeds.
                        controller.enableHighConnectivityPriority()
                        controller.enableHighThroughput()
                        controller.enableMaxMTU()
                        Success()
                    }
            }
    }

    private suspend fun getPeripheralController(): Result<BluetoothPeripheralController> {
        // first suspends until a non-null controller is emitted, with no timeout, so callers wait
        // for as long as no OTA connection exists.
        return peripheralControllerFlow.first { it != null }.let { controller ->
            if (controller != null) {
                Log.d("getPeripheralController() collecting values non-null: $controller")
                Success(controller)
            } else {
                Log.w("getPeripheralController() null value!")
                Failure(IllegalStateException("Disconnected!"))
            }
        }
    }

    fun startOtaWith(
        firmwareBundleId: Long,
        otaResumeState: OtaResumeState? = null,
        initialStatus: OtaStatus
    ): Result<Flow<OtaStatus?>> {
        // Only an InternalKnownBike can be updated. Any other type, or no bike at all, returns the
        // "No bike currently connected" Failure.
        val bike =
            bluetoothManager.connectedBike.value as? InternalKnownBike
        if (bike != null) {
            initialState.set(
                initialState.get()
                    .copy(autoConnect = bluetoothManager.autoConnect.value),
            )
            // The job is checked with isActive right after launch. An active job is stored and
            // turned into Success(statusFlow) for the caller.
            return scope.launch {
                Log.d("Starting OTA")
                update(bike, firmwareBundleId, otaResumeState, initialStatus)
            }
                .into { job ->
                    if (job.isActive) {
                        otaJob.set(job)
                        Success()
                    } else {
                        Failure(IllegalStateException("Something went wrong while starting OTA!"))
                    }
                }.then { Success(statusFlow) }
        } else {
            return Failure(IllegalStateException("No bike currently connected!"))
        }
    }

    /**
     * Opens a subscription filtered by parameter id and collects it on the main dispatcher. Values
     * that decode to null are dropped. awaitClose cancels both the subscription and the collector
     * job.
     */
    override suspend fun <R> subscribe(parameter: NotifyParameter<R>): Result<Flow<R>> =
        getPeripheralController().thenSuspend { controller ->
            Success(
                callbackFlow<R> {
                    val subscriber =
                        controller.notifyPublisher.openSubscription {
                            it.id == parameter.bikeParameter
                        }
                    val job =
                        dispatchers.main.launch {
                            subscriber.onValue { value ->
                                value.getValue(parameter.serializer)?.let { trySendBlocking(it) }
                            }
                        }
                    awaitClose {
                        subscriber.cancel()
                        job.cancel()
                    }
                }.buffer(Channel.UNLIMITED).shareIn(scope, SharingStarted.WhileSubscribed()),
            )
        }

    override suspend fun <R> write(
        parameter: WriteParameter<R>,
        value: R,
    ): Result<R> {
        // The value is JSON-encoded before waiting for the controller, so a serialization error is
        // thrown without waiting for a connection.
        return coroutineScope {
            val jsonArgument = jsonSerializer.encodeToString(parameter.serializer, value)
            getPeripheralController()
                .thenSuspend { controller ->
                    controller.writeParameter(parameter.bikeParameter, jsonArgument)
                        .then { writtenValue -> writeResult(writtenValue, parameter, value) }
                }
        }
    }

    private fun <R> writeResult(
        writtenValue: ParameterValue,
        parameter: WriteParameter<R>,
        value: R
    ): Result<R> {
        // A valid reply with an empty value means the bike echoed nothing, so the caller's value
        // is returned. For example, writing 5 and getting an empty valid reply gives Success(5). A
        // non-empty reply is decoded instead.
        if (writtenValue.isValid) {
            return if (writtenValue.value.isEmpty()) {
                Success(value)
            } else {
                Success(writtenValue.getValue(parameter.serializer)!!)
            }
        } else {
            return Failure(IllegalArgumentException("Failed to write $value to parameter $parameter!"))
        }
    }
}
