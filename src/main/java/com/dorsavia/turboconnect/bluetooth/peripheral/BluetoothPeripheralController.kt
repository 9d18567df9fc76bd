/*
 * Wraps one Bluetooth peripheral and turns its event stream into connection state, parameter reads
 * and writes, and notified parameter values for the rest of the SDK. Characteristic events are
 * decoded into model results, which fan out into shared flows: one for answers to reads and
 * writes, one for notified values and one for the bike's system state. Collectors launched at
 * construction consume these flows. Connection events drive peripheralStateFlow, and a Connected
 * event starts bike identification; model results then feed identification packets back to the
 * peripheral until a CONNECTED or DISCONNECTED state is published. Reads and writes are serialised
 * through either the ride-service mutex or the default one, with a timeout per parameter. Request
 * methods subscribe to a result flow before sending, so the matching answer cannot be emitted
 * before anyone listens.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.bluetooth.BluetoothChannel
import com.dorsavia.turboconnect.bluetooth.BluetoothCharacteristicsHandler
import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel.BluetoothRawCommand
import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel.CharacteristicReadCommand
import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel.CharacteristicWriteCommand
import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel.EncodedReadRequest
import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel.EncodedWriteRequest
import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel.ModelResult
import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel.ParameterPublishType
import com.dorsavia.turboconnect.bluetooth.isEmpty
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BTEncryptionInfo
import com.dorsavia.turboconnect.model.BikeInfo
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.IdentificationData
import com.dorsavia.turboconnect.model.ParameterInfo
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.ProtocolEncryptionMethod
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.SystemState
import com.dorsavia.turboconnect.model.catch
import com.dorsavia.turboconnect.model.into
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.pubsub.IdentificationFailure
import com.dorsavia.turboconnect.pubsub.PeripheralConnectionStatus
import com.dorsavia.turboconnect.pubsub.PeripheralStateUpdate
import com.dorsavia.turboconnect.pubsub.Publisher
import com.dorsavia.turboconnect.repository.KeystoreRepository
import com.dorsavia.turboconnect.repository.UserRepository
import com.dorsavia.turboconnect.util.network.NetworkStateHolder
import com.dorsavia.turboconnect.util.queueWithTimeout
import com.dorsavia.turboconnect.util.toHex
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import com.dorsavia.turboconnect.model.then
import kotlinx.coroutines.flow.FlowCollector
import org.koin.core.qualifier.qualifier
import android.bluetooth.BluetoothGattCharacteristic
import com.dorsavia.turboconnect.model.EncodeResult
import com.dorsavia.turboconnect.model.fold
import kotlinx.coroutines.flow.MutableSharedFlow


// Bike info: starts with the value passed in, is enriched with encryption info during identification
// and is attached to the identification data exposed through [connectionFlow].
class BluetoothPeripheralController internal constructor(
    private val scope: CoroutineScope,
    internal val peripheral: BluetoothPeripheral,
    internal val channel: BluetoothChannel,
    internal val protocolModel: BluetoothProtocolModel,
    internal val characteristicsHandler: BluetoothCharacteristicsHandler,
    private val defaultMutex: Mutex,
    private val rideMutex: Mutex,
    internal val notifyPublisher: Publisher<BikeParameter, ParameterValue>,
    private val jsonSerializer: Json,
    bikeInfo: BikeInfo,
    private val keystoreRepository: KeystoreRepository,
    private val userRepository: UserRepository,
    private val allowConnectionWhenLocked: Boolean,
) {
    /**
     * Starts as CONNECTING and is written only by this class's connection, model-result and
     * power-cycle handlers. runBikeIdentification waits on it for the first CONNECTED or
     * DISCONNECTED value.
     */
    private val peripheralStateFlow = MutableStateFlow(
        PeripheralStateUpdate(
            peripheral,
            PeripheralConnectionStatus.CONNECTING,
        )
    )

    // Model results decoded from the peripheral's characteristic updates
    private val dataFlow = CharacteristicResultFlow(CharacteristicEventFlow(peripheral.eventFlow), this)
        .shareIn(scope, SharingStarted.Eagerly, 0)

    // Model results that carry parameter updates (answers to reads and writes)
    internal val readWriteFlow = dataFlow
        .filter { result -> result.parameterUpdates.isNotEmpty() }
        .shareIn(scope, SharingStarted.Eagerly, 0)

    // Single notified parameter values | Replays the last value
    private val notifyFlow = dataFlow
        .filter { result -> result.parameterUpdates.any { it.type == ParameterPublishType.NOTIFY } }
        .map { result ->
            result.parameterUpdates
                .filter { it.type == ParameterPublishType.NOTIFY }
                .flatMap { it.params }
                .asFlow()
        }
        .flattenConcat()
        .shareIn(scope, SharingStarted.Eagerly, 1)

    // Latest system state of the bike, assumed on until told otherwise
    private val powerCycleFlow = dataFlow
        .filter { result ->
            result.parameterUpdates.any { update -> update.params.any { it.id == BikeParameter.SYSTEM_STATE } }
        }
        .map { result ->
            result.parameterUpdates.flatMap { it.params }.first { it.id == BikeParameter.SYSTEM_STATE }
        }
        .stateIn(
            scope,
            SharingStarted.Lazily,
            ParameterValue(BikeParameter.SYSTEM_STATE, SystemState.ON.id.toString(), true)
        )

    /**
     * Kept as state so runBikeIdentification can swap in the copy with encryption info and
     * processConnectionStateUpdate can fill in a missing bike type. processPowerCycleEvent checks
     * its bike type to decide whether LEVO1 handling applies.
     */
    private val bikeInfoState = MutableStateFlow(bikeInfo)

    // Read-only view of the peripheral state | Flow of [PeripheralStateUpdate]
    val connectionFlow: StateFlow<PeripheralStateUpdate> =
        peripheralStateFlow.asStateFlow()

    // Parameters that are written without being read beforehand
    internal val bikeParameters = listOf(
        BikeParameter.SYSTEM_RIDE_DATA,
        BikeParameter.SYSTEM_LOG_DATA,
        BikeParameter.SYSTEM_DFU_DATA,
        BikeParameter.SYSTEM_DFU_SUPPORTING_INFO,
        BikeParameter.SYSTEM_REAL_TIME_DATA_ENB,
        BikeParameter.SYSTEM_LOCK_UNLOCK
    )

    /**
     * The decoded-result flows are shared eagerly, so these collectors and later request
     * subscribers see the same results; powerCycleFlow starts only when its collector here
     * subscribes. Each collector runs in its own coroutine, so a handler that suspends on one flow
     * does not hold up the others.
     */
    init {
        // Flow of [PeripheralEvent]
        // Characteristic events reach the model through dataFlow, so this collector skips them
        scope.launch { getPeripheral().eventFlow.collect(PeripheralEventCollector(this@BluetoothPeripheralController)) }
        // Flow of notified [ParameterValue]
        scope.launch { notifyFlow.collect(ParameterUpdateCollector(this@BluetoothPeripheralController)) }
        // Flow of [ModelResult]
        scope.launch { dataFlow.collect(ModelResultCollector(this@BluetoothPeripheralController)) }
        // Flow of the system state [ParameterValue]
        scope.launch { powerCycleFlow.collect(PowerCycleCollector(this@BluetoothPeripheralController)) }
    }

    /**
     * Reads [parameter] with the given read argument [value].
     */
    suspend fun readParameter(parameter: BikeParameter, value: String): Result<ParameterValue> {
        Log.d("Execute read parameter for: $parameter with value $value. Default queue status (locked) ${defaultMutex.isLocked}, Ride queue status (locked) ${rideMutex.isLocked}")
        // Ride-service parameters queue on rideMutex and every other parameter on defaultMutex, so
        // ride traffic never waits behind other reads and writes.
        val queue = if (protocolModel.isRideServiceParameter(parameter)) rideMutex else defaultMutex
        // The whole encode, send and await sequence runs inside the queue, bounded by
        // getParameterTimeout(parameter). The Failure given here is the fallback handed to
        // queueWithTimeout.
        return queue.queueWithTimeout(
            getParameterTimeout(parameter),
            Failure(IllegalArgumentException("Failed to do parametrized read $parameter (with read argument: $value)!"))
        ) {
            // The channel encodes the read argument into the request. An encoding failure is
            // returned as it is, and nothing is sent.
            channel.encodeReadRequest(parameter, value).thenSuspend {
                requestReadParameterEncoded(parameter, it)
            }
        }
    }

    /**
     * Reads [parameter], answering from the channel cache unless [bypassCache] is set.
     */
    suspend fun readParameter(
        parameter: BikeParameter,
        bypassCache: Boolean = false
    ): Result<ParameterValue> {
        Log.d("Execute read parameter for: $parameter. Default queue status (locked) ${defaultMutex.isLocked}, Ride queue status (locked) ${rideMutex.isLocked}")
        val queue = if (protocolModel.isRideServiceParameter(parameter)) rideMutex else defaultMutex
        return queue.queueWithTimeout(
            getParameterTimeout(parameter),
            Failure(IllegalArgumentException("Failed to read $parameter!"))
        ) {
            // This overload consults the cache for every parameter, including those in
            // bikeParameters, unless bypassCache is true. A cache hit returns without Bluetooth
            // traffic but still passes through the queue.
            val cached = if (bypassCache) null else channel.readCache(parameter)
            cached?.let { Success(it) }
                ?: channel.encodeReadRequest(parameter).thenSuspend {
                    // Only on a cache miss is the request encoded, the parameter marked pending
                    // for READ and the answer awaited on readWriteFlow.
                    requestReadParameterEncoded(parameter, it)
                }
        }
    }

    /**
     * getKoin is routed to a TurboSDKKoinComponent instance, so the get calls in this companion
     * resolve from that container.
     */
    companion object : KoinComponent {
        private val koinComponent = TurboSDKKoinComponent()

        override fun getKoin(): Koin = koinComponent.getKoin()

        /**
         * Builds a controller without running identification. The characteristics handler is
         * created first, and a failure from it is returned instead of a controller. Each
         * controller made here gets two new mutexes, so its queues are shared with no other
         * controller. The publisher, serializer and repositories are taken from Koin by type.
         */
        suspend operator fun invoke(
            scope: CoroutineScope,
            peripheral: BluetoothPeripheral,
            bikeInfo: BikeInfo,
            allowConnectionWhenLocked: Boolean
        ): Result<BluetoothPeripheralController> {
            // The channel is looked up by the name "BluetoothChannel". The same instance goes to
            // the characteristics handler, the protocol model and the controller.
            val channel = get<BluetoothChannel>(named("BluetoothChannel"))
            return BluetoothCharacteristicsHandler(channel, peripheral).thenSuspend { characteristicsHandler ->
                Success(
                    BluetoothPeripheralController(
                        scope,
                        peripheral,
                        channel,
                        BluetoothProtocolModel(channel, peripheral),
                        characteristicsHandler,
                        Mutex(),
                        Mutex(),
                        get(),
                        get(),
                        bikeInfo,
                        get(),
                        get(),
                        allowConnectionWhenLocked
                    )
                )
            }
        }
    }

    /**
     * Returns [bikeInfo] with the encryption info from [getEncryptionKey] when it could be obtained.
     */
    suspend fun getBikeInfoWithEncryption(bikeInfo: BikeInfo): BikeInfo {
        // Any failure from getEncryptionKey, including the cases where no lookup was needed,
        // leaves bikeInfo unchanged.
        val encResult = getEncryptionKey(bikeInfo)
        return if (encResult is Success) {
            bikeInfo.copy(btEncryptionInfo = encResult.data)
        } else {
            bikeInfo
        }
    }

    // Fetches the key from the keystore only for encrypted bikes whose key is still empty
    private suspend fun getEncryptionKey(bikeInfo: BikeInfo): Result<BTEncryptionInfo> {
        // Returns a Failure without asking the keystore when the bike uses no encryption, has no
        // btEncryptionInfo, already holds a non-empty key, or there is no current user. Example:
        // an encrypted bike with an empty key and a signed-in user gets the keystore's result for
        // its hmiSN and hmiHW.
        return bikeInfo
            .takeIf { it.protocolEncryptionMethod != ProtocolEncryptionMethod.NONE }
            ?.btEncryptionInfo
            ?.takeIf { it.key.isEmpty() }
            ?.let { encryptionInfo ->
                userRepository.currentUser?.let {
                    keystoreRepository.getEncryptionKeyInfo(
                        it,
                        encryptionInfo.hmiSN,
                        encryptionInfo.hmiHW
                    )
                }
            } ?: Failure(IllegalStateException("Failed to get encryption key for ${bikeInfo.btEncryptionInfo?.hmiSN}, ${bikeInfo.btEncryptionInfo?.hmiHW}"))
    }

    /**
     * Multi-packet parameters of the ride service, and SYSTEM_DFU_DATA, get Long.MAX_VALUE, so the
     * queue never times them out in practice. Other multi-packet parameters get four times
     * DEFAULT_GATT_TIMEOUT, and single-packet ones get one DEFAULT_GATT_TIMEOUT. Example: a
     * multi-packet parameter outside the ride service, other than SYSTEM_DFU_DATA, waits 4 *
     * DEFAULT_GATT_TIMEOUT.
     */
    private fun getParameterTimeout(parameter: BikeParameter) = if (protocolModel.isMultiPacket(parameter)) {
        if (protocolModel.isRideServiceParameter(parameter) || parameter == BikeParameter.SYSTEM_DFU_DATA) {
            Long.MAX_VALUE
        } else {
            4 * BluetoothPeripheral.DEFAULT_GATT_TIMEOUT
        }
    } else {
        BluetoothPeripheral.DEFAULT_GATT_TIMEOUT
    }

    /**
     * Makes the same choice as the read methods: ride-service parameters use rideMutex, and all
     * others use defaultMutex.
     */
    private fun getMutex(parameter: BikeParameter): Mutex =
        if (protocolModel.isRideServiceParameter(parameter)) rideMutex else defaultMutex

    /**
     * True only for a SYSTEM_STATE value whose integer maps to SystemState.OFF. A value for any
     * other parameter never counts as off.
     */
    private fun isSystemOff(value: ParameterValue): Boolean =
        value.id == BikeParameter.SYSTEM_STATE && SystemState.from(value.intValue) == SystemState.OFF

    /**
     * Turns one connection-state update from the model into the published state. hciStatus keeps
     * its SUCCESS default because the only caller here passes none.
     */
    private suspend fun processConnectionStateUpdate(
        state: PeripheralConnectionStatus,
        failure: IdentificationFailure?,
        identificationData: IdentificationData?,
        hciStatus: HciStatus = HciStatus.SUCCESS,
    ) {
        // Every branch below starts from this update, which carries the model's identification
        // failure. The locked branch replaces that failure with BikeLocked.
        val stateUpdate = PeripheralStateUpdate(peripheral, state, hciStatus, identificationFailure = failure)
        val finalState = when {
            // Without identification data, the update is published as the model gave it, for
            // example a failure together with its IdentificationFailure.
            identificationData == null -> stateUpdate

            // A LOCKED bike is reported as DISCONNECTED with BikeLocked unless
            // allowConnectionWhenLocked is set. None of the connection setup below runs for it.
            identificationData.systemState == SystemState.LOCKED && !allowConnectionWhenLocked -> {
                // Bike is locked: report a disconnect with placeholder identification data
                stateUpdate.copy(
                    peripheralConnectionStatus = PeripheralConnectionStatus.DISCONNECTED,
                    identificationData = IdentificationData(BikeType.PROTOTYPE, ""),
                    identificationFailure = IdentificationFailure.BikeLocked
                )
            }

            else -> {
                // These four setup calls finish before the state is assigned at the end. Anyone
                // waiting on connectionFlow or in runBikeIdentification therefore sees the new
                // status only after notifications and real-time data have been enabled.
                requestBalancedConnectionPriority()

                enableParameterNotification()

                // Real-time data is enabled through writeParameter, so this step goes through the
                // read-before-write check, a mutex and a timeout.
                enableRealTimeData()

                enableBalancedThroughput()

                val bikeInfo = bikeInfoState.value
                // A bike type is taken from identification data only when none is set; a type the
                // caller already gave is kept.
                if (bikeInfo.bikeType == null) {
                    bikeInfoState.value = bikeInfo.copy(bikeType = identificationData.bikeType)
                }

                // The published identification data gets this controller's bike info attached in
                // place of whatever it carried.
                stateUpdate.copy(
                    identificationData = identificationData.copy(bikeInfo = bikeInfo)
                )
            }
        }

        // A single assignment publishes the final state. As with any StateFlow, a value equal to
        // the current one is not emitted again.
        peripheralStateFlow.value = finalState
    }

    /**
     * Maps low-level connection events onto peripheralStateFlow; a Disconnecting event changes
     * nothing.
     */
    private suspend fun processConnectionEvent(event: ConnectionEvent) {
        when (event) {
            is ConnectFailed -> peripheralStateFlow.value =
                PeripheralStateUpdate(peripheral, PeripheralConnectionStatus.DISCONNECTED, event.status)

            is Connected -> scope.launch {
                // Identification runs in a new coroutine because it suspends until the state
                // reaches CONNECTED or DISCONNECTED; run inline, it would block this collector
                // from handling later connection events. On an error, DISCONNECTED is published
                // only if the state is still CONNECTING, so a state already set elsewhere is kept.
                // Errors that are not an IdentificationFailure are published without a failure
                // reason.
                runBikeIdentification().catch { error ->
                    if (peripheralStateFlow.value.peripheralConnectionStatus == PeripheralConnectionStatus.CONNECTING) {
                        peripheralStateFlow.value = PeripheralStateUpdate(
                            peripheral,
                            PeripheralConnectionStatus.DISCONNECTED,
                            HciStatus.SUCCESS,
                            identificationFailure = error as? IdentificationFailure
                        )
                    }
                    Failure(error)
                }
            }

            is Connecting -> peripheralStateFlow.value =
                PeripheralStateUpdate(peripheral, PeripheralConnectionStatus.CONNECTING, HciStatus.SUCCESS)

            is Disconnected -> peripheralStateFlow.value = if (isSystemOff(powerCycleFlow.value)) {
                // A disconnect that follows a last known system state of OFF is reported with the
                // power-off HCI status instead of the link's own status. This lets a switched-off
                // bike be told apart from a dropped link.
                PeripheralStateUpdate(
                    peripheral,
                    PeripheralConnectionStatus.DISCONNECTED,
                    HciStatus.REMOTE_DEVICE_TERMINATED_CONNECTION_POWER_OFF
                )
            } else {
                // Any other disconnect carries the status from the event.
                PeripheralStateUpdate(peripheral, PeripheralConnectionStatus.DISCONNECTED, event.status)
            }

            is Disconnecting -> Unit
        }
    }

    /**
     * Bonding events are only logged; they never change the connection state.
     */
    private fun processBondingEvent(event: BondingEvent) {
        when (event) {
            is BondingFailed -> Log.d("onBondingFailed: $peripheral")
            is BondLost -> Log.d("onBondLost: $peripheral")
            is BondingStarted -> Log.d("onBondingStarted: $peripheral")
            is BondingSucceeded -> Log.d("onBondingSucceeded: $peripheral")
        }
    }

    /**
     * Decodes one characteristic event into a ModelResult by running
     * ProcessCharacteristicEventLambda in this controller's scope.
     */
    internal suspend fun processCharacteristicEvent(event: CharacteristicEvent): ModelResult {
        Log.d("processCharacteristicEvent($event)")
        return ProcessCharacteristicEventLambda(this, event)(scope)
    }

    /**
     * Descriptor reads and writes are ignored.
     */
    private fun processDescriptorEvent(event: DescriptorEvent) {
        when (event) {
            is DescriptorRead -> Unit
            is DescriptorWrite -> Unit
        }
    }

    /**
     * Handles each decoded result in a fixed order: identification packets, then raw Bluetooth
     * commands, then connection-state updates. A state published for a step therefore comes after
     * the packets that step asked for have been sent.
     */
    private suspend fun processModelResult(result: ModelResult) {
        // Results with nothing in them are dropped before logging.
        if (result.isEmpty()) return
        Log.d("<<< BLE-to-APP <<< processModelResult($result)")

        result.idCommands.forEach { step ->
            if (channel.isRepeatingIdentificationStep(step.payload)) {
                Log.w("Retrying identification step: $step")
                // A step the channel marks as a repeat is sent again after 500 ms. Because this
                // runs inside the model-result collector, the pause also delays the rest of this
                // result and every later result.
                delay(500)
                requestIdentificationRead(step.payload)
            } else {
                requestIdentificationRead(step.payload)
            }
        }

        // Each command is encapsulated by the protocol model before it is written, and its result
        // is not checked.
        result.bleCommands.forEach { sendBluetoothCommand(it, true) }

        result.connectionStateUpdates.forEach { update ->
            Log.d("<<< BLE-to-APP <<< CONNECTION UPDATE <<< processConnectionStateUpdate($update)")
            // Updates are applied in turn, so when a result holds several, the last one is what
            // connectionFlow ends up showing.
            processConnectionStateUpdate(
                update.statusPeripheral,
                update.identificationFailure,
                update.identificationData
            )
        }
    }

    // Notifications are not forwarded while the bike is switched off
    private suspend fun processParameterUpdate(value: ParameterValue) {
        // powerCycleFlow holds ON until a SYSTEM_STATE value arrives, so notifications pass
        // through before any system state has been seen and stop only after an OFF.
        if (!isSystemOff(powerCycleFlow.value)) {
            Log.d("Sending notify for $value")
            notifyPublisher.send(value)
        }
    }

    /**
     * Only for LEVO1 bikes does the system state drive the connection status. OFF publishes
     * DISCONNECTED with the power-off HCI status, and any other state publishes CONNECTED; both
     * keep the current identification data. For every other bike type the value goes to
     * notifyPublisher instead. Example: a LEVO1 reporting OFF and then ON shows DISCONNECTED and
     * then CONNECTED without any Bluetooth connection event.
     */
    private suspend fun processPowerCycleEvent(value: ParameterValue) {
        if (bikeInfoState.value.bikeType == BikeType.LEVO1) {
            val identificationData = peripheralStateFlow.value.identificationData
            peripheralStateFlow.value = if (isSystemOff(value)) {
                PeripheralStateUpdate(
                    peripheral,
                    PeripheralConnectionStatus.DISCONNECTED,
                    HciStatus.REMOTE_DEVICE_TERMINATED_CONNECTION_POWER_OFF,
                    identificationData
                )
            } else {
                PeripheralStateUpdate(
                    peripheral,
                    PeripheralConnectionStatus.CONNECTED,
                    HciStatus.SUCCESS,
                    identificationData
                )
            }
        } else {
            notifyPublisher.send(value)
        }
    }

    private suspend fun enableBalancedConnectivityPriority() {
        peripheral.requestConnectionPriority(ConnectionPriority.BALANCED)
    }

    /**
     * Called at the start of identification and again in the setup after a successful
     * identification.
     */
    private suspend fun requestBalancedConnectionPriority() {
        peripheral.requestConnectionPriority(ConnectionPriority.BALANCED)
    }

    /**
     * Sets the 1M PHY in both directions, the opposite of enableHighThroughput's 2M.
     */
    private suspend fun enableBalancedThroughput() {
        peripheral.setPreferredPhy(PhyType.LE_1M, PhyType.LE_1M, PhyOptions.NO_PREFERRED)
    }

    /**
     * Turns on notifications for this peripheral through the characteristics handler.
     */
    private suspend fun enableParameterNotification() =
        characteristicsHandler.toggleNotify(peripheral, true)

    private suspend fun enableRealTimeData() {
        characteristicsHandler.setEnableRealTimeData(true) { parameter, value -> writeParameter(parameter, value) }
    }

    suspend fun enableHighConnectivityPriority() {
        peripheral.requestConnectionPriority(ConnectionPriority.HIGH)
    }

    /**
     * A later successful identification switches back to 1M through enableBalancedThroughput.
     */
    suspend fun enableHighThroughput() {
        peripheral.setPreferredPhy(PhyType.LE_2M, PhyType.LE_2M, PhyOptions.NO_PREFERRED)
    }

    suspend fun enableMaxMTU() {
        peripheral.requestMtu(517)
    }

    /**
     * The model turns the raw identification payload into a command. A null command sends nothing,
     * and the send result is ignored, so progress depends only on the next model result.
     */
    private suspend fun requestIdentificationRead(request: ByteArray) {
        protocolModel.processEncodedModelCommand(
            EncodedReadRequest(
                request
            )
        )?.let { sendBluetoothCommand(it, true) }
    }

    /**
     * The parameter is registered as pending for READ before the command is processed and sent, so
     * the registration is in place before any answer can arrive. A null command from the model
     * ends in the failure below, and nothing is sent.
     */
    private suspend fun requestReadParameterEncoded(parameter: BikeParameter, request: ByteArray): Result<ParameterValue> {
        val encodedRequest = EncodedReadRequest(request)
        protocolModel.addPendingParameter(parameter, ParameterPublishType.READ)
        return protocolModel.processEncodedModelCommand(encodedRequest)
            ?.let { sendQueuedParameterCommand(parameter, it) }
            ?: Failure(IllegalArgumentException("Could not process encoded model command!"))
    }

    /**
     * Unlike reads, writes register no pending parameter; sendParameterWriteCommand matches the
     * answer by parameter ID alone.
     */
    private suspend fun requestWriteParameterEncoded(parameter: BikeParameter, request: ByteArray): Result<ParameterValue> {
        return protocolModel.processEncodedModelCommand(EncodedWriteRequest(request))
            ?.let { sendQueuedParameterCommand(parameter, it) }
            ?: Failure(IllegalArgumentException("Could not process encoded model command!"))
    }

    /**
     * When this object is garbage collected, the scope from the constructor is cancelled. That
     * stops the four collectors from init and the eagerly shared flows, and also cancels any other
     * work launched in the same scope.
     */
    protected fun finalize() {
        Log.d("Garbage collected BluetoothPeripheralController instance")
        scope.cancel(CancellationException("Scope Object garbage collected!"))
    }

    /**
     * Fills in the encryption key, hands the serialised bike info to the channel and sends the
     * first identification packet. It then waits for processModelResult and
     * processConnectionStateUpdate to publish CONNECTED or DISCONNECTED. The early failures return
     * without touching peripheralStateFlow.
     */
    suspend fun runBikeIdentification(): Result<Unit> {
        // Balanced connection priority for the identification exchange
        requestBalancedConnectionPriority()

        // The stored bike info is replaced by the copy with encryption info, which the checks and
        // the serialisation below use.
        val bikeInfo = bikeInfoState.updateAndGet {
            getBikeInfoWithEncryption(bikeInfoState.value)
        }

        val encryptionMethod = bikeInfo.protocolEncryptionMethod
        val encryptionInfo: BTEncryptionInfo? = bikeInfo.btEncryptionInfo

        if (encryptionMethod != ProtocolEncryptionMethod.NONE) {
            // Only an encrypted bike whose key is still empty stops here; a null btEncryptionInfo
            // passes, because null == true is false. Example: with an empty key, the result is
            // EncryptionKeyMissing while the network is connected and NoInternet while it is not.
            if (encryptionInfo?.key?.isEmpty() == true) {
                return if (NetworkStateHolder.isConnected) {
                    Failure(IdentificationFailure.EncryptionKeyMissing)
                } else {
                    Failure(IdentificationFailure.NoInternet)
                }
            }
        }

        try {
            val bikeInfoJson = jsonSerializer.encodeToString(BikeInfo.serializer(), bikeInfo)
            val res = channel.startIdentificationSequence(bikeInfoJson)
            // A sequence reported as complete but invalid fails at once. An incomplete one goes on
            // to send its first packet.
            if (res.isComplete && !res.isValid) {
                Log.e("Problem during identification: ${res.errorMessage}, sending Disconnected state update.")
                return Failure(IdentificationFailure.InternalError)
            }

            // Short pause before the first identification packet is sent
            delay(1000)
            // Only the first packet is sent from here. Later identification steps go out from
            // processModelResult when model results carry identification commands.
            requestIdentificationRead(res.toSend)
        } catch (e: SerializationException) {
            // Only serialisation errors are caught and mapped to InternalError; other exceptions
            // propagate to the caller.
            Log.e("Problem while serializing bikeInfo: $e, sending Disconnected state update.")
            return Failure(IdentificationFailure.InternalError)
        }

        // The wait ends at the first CONNECTED or DISCONNECTED value. A StateFlow delivers its
        // current value first, so a state that is already one of these ends the wait at once.
        // CONNECTED becomes Success, and DISCONNECTED becomes its identification failure or a
        // generic error.
        return peripheralStateFlow
                .transformWhile(BikeIdentificationFilter)
                .firstOrNull()
                ?.into(ConnectionFailureMapper)
                ?: Failure(IllegalStateException("No connect event received!"))
    }

    public fun getAvailableParameters(): List<ParameterInfo> {
        return channel.getAvailableParameters()
    }

    /**
     * @return the parameter values cached by the channel.
     */
    public fun getOfflineBikeCache(): Map<Int, String> {
        // A null cache from the channel is returned as an empty map.
        return channel.getParameterCache().orEmpty()
    }

    public fun getPeripheral(): BluetoothPeripheral {
        return peripheral
    }

    /**
     * Sends a raw command to the peripheral and returns the bytes read or written.
     */
    internal suspend fun sendBluetoothCommand(command: BluetoothRawCommand, encapsulate: Boolean): Result<ByteArray> {
        Log.d(">>> APP-to-BLE >>> sendBluetoothCommand($command)")

        // Both branches subscribe to the peripheral's event flow before issuing the GATT
        // operation, so the reply cannot be emitted before the wait begins. Neither branch has a
        // timeout of its own; without an outer queue timeout the caller waits until a matching
        // event arrives.
        return when (command) {
            is CharacteristicReadCommand -> {
                // Read the characteristic and wait for its update
                val clientCharacteristic =
                        characteristicsHandler.getCharacteristicForShortID(command.characteristicID)
                                ?: return Failure(IllegalArgumentException())

                // The first characteristic event for this UUID decides the outcome. Anything other
                // than a CharacteristicUpdate with SUCCESS status, such as a write event, leads to
                // the failure below. The encapsulate flag plays no part in reads.
                peripheral.eventFlow
                    .onSubscription { getPeripheral().readCharacteristic(clientCharacteristic) }
                    .firstOrNull { it is CharacteristicEvent && it.characteristic == clientCharacteristic.uuid }
                    ?.let { it as? CharacteristicUpdate }
                    ?.takeIf { it.status == GattStatus.SUCCESS }
                    ?.into { Success(it.data) }
                    ?.let { return it }

                Failure(IllegalStateException("Failed to read characteristic ${clientCharacteristic.uuid}"))
            }

            is CharacteristicWriteCommand -> {
                // Encrypt/wrap the packet through the model if requested
                val toSend = when {
                    // With encapsulate set, the model wraps the packet; a wrapping failure is
                    // returned without writing anything.
                    encapsulate -> protocolModel.encapsulatePacket(command.packet)
                    else -> Success(command.packet)
                }

                // Write result
                toSend.thenSuspend { packet ->

                    val characteristic =
                            characteristicsHandler.getCharacteristicForShortID(command.characteristicID)
                                    ?: return@thenSuspend Failure(IllegalArgumentException("Unknown characteristic ID: ${command.characteristicID}"))

                    // Any value other than true selects WITHOUT_RESPONSE.
                    val writeType = when (command.withResponse) {
                        true -> WriteType.WITH_RESPONSE
                        else -> WriteType.WITHOUT_RESPONSE
                    }

                    // The first event on this characteristic must be a CharacteristicWrite with
                    // SUCCESS status; its data becomes the result.
                    getPeripheral().eventFlow
                        .onSubscription { getPeripheral().writeCharacteristic(characteristic, packet, writeType) }
                        .firstOrNull { it is CharacteristicEvent && it.characteristic == characteristic.uuid }
                        ?.let { it as? CharacteristicWrite }
                        ?.takeIf { it.status == GattStatus.SUCCESS }
                        ?.let { event -> return@thenSuspend Success(event.data) }

                    Failure(
                            IllegalStateException(
                            "Failed to write ${packet.toHex()} to characteristic ${characteristic.uuid} "
                    ))
                }
            }
        }
    }

    /**
     * Sends a read command and returns the value of [parameterID] from the answer.
     */
    private suspend fun sendParameterReadCommand(
        parameterID: BikeParameter,
        command: CharacteristicReadCommand
    ): Result<ParameterValue> {
        // Called after requestReadParameterEncoded has marked the parameter pending. readWriteFlow
        // replays nothing, so the read is issued from onSubscription, after this collector is
        // listening.
        val type = ParameterPublishType.READ
        val characteristicID = command.characteristicID
        // An unknown characteristic fails before anything is read.
        val clientCharacteristic =
            characteristicsHandler.getCharacteristicForShortID(characteristicID)
                ?: return Failure(
                    IllegalArgumentException(
                        "Unknown characteristic ID: $characteristicID"
                    )
                )

        // Read the characteristic and wait for the first result that answers this parameter
        return readWriteFlow
            .onSubscription { peripheral.readCharacteristic(clientCharacteristic) }
            .dropWhile { result ->
                result.parameterUpdates.none { update ->
                    update.type == type && update.params.any { it.id == parameterID }
                }
            }
            .firstOrNull()
            ?.let { result ->
                Log.d("QUEUED $type for $parameterID PROCESSING: $result")
                // Results without a READ update for this parameter, such as notifications or
                // answers for other parameters, are skipped. From the first result that has one,
                // this parameter's value is taken.
                result.parameterUpdates
                    .first { update -> update.type == type && update.params.any { it.id == parameterID } }
                    .params
                    // Find our parameter
                    .first { it.id == parameterID }
                    .let {
                        // An invalid value becomes a Failure naming the operation and the
                        // characteristic.
                        when {
                            it.isValid -> it
                            else -> null
                        }
                    }?.into(ParameterValueResultMapper)
                    ?: Failure(IllegalArgumentException("Failed to ${type} $parameterID on characteristic $characteristicID"))
            }
            ?: Failure(IllegalArgumentException("Unknown characteristic ID: $characteristicID"))
    }

    /**
     * Writes always go through encapsulatePacket. Unlike reads, the first result with an update of
     * any publish type that carries this parameter is taken as the answer. Example: a NOTIFY for
     * the same parameter that arrives after the write is issued ends the wait.
     */
    private suspend fun sendParameterWriteCommand(
        parameterID: BikeParameter,
        command: CharacteristicWriteCommand
    ): Result<ParameterValue> {
        // Same mapping as in sendBluetoothCommand: anything but true writes without response.
        val type = when (command.withResponse) {
            true -> WriteType.WITH_RESPONSE
            else -> WriteType.WITHOUT_RESPONSE
        }

        // Like reads, the write is issued from onSubscription, so the answer on readWriteFlow
        // cannot slip past before the wait starts.
        return protocolModel.encapsulatePacket(command.packet).thenSuspend { packet ->
            val characteristic =
                characteristicsHandler.getCharacteristicForShortID(command.characteristicID)
                    ?: return@thenSuspend Failure(IllegalArgumentException("Unknown characteristic ID: ${command.characteristicID}"))

            // The first result carrying an update for this parameter after the write is taken.
            readWriteFlow
                .onSubscription { peripheral.writeCharacteristic(characteristic, packet, type) }
                .firstOrNull { result -> result.parameterUpdates.any { update -> update.params.any { it.id == parameterID } } }
                ?.parameterUpdates
                ?.flatMap { it.params }
                ?.firstOrNull { it.id == parameterID }
                ?.into(ParameterValueResultMapper)
                ?: Failure(IllegalArgumentException("Failed to write $parameterID"))
        }.catch { Failure(it) }
    }

    private suspend fun sendQueuedParameterCommand(
        parameterID: BikeParameter,
        command: BluetoothRawCommand
    ): Result<ParameterValue> {
        Log.d(">>> APP-to-BLE >>> sendBluetoothCommand($command)")
        // Covers both raw command kinds; the parameter ID is what the chosen path waits for on
        // readWriteFlow.
        return when (command) {
            is CharacteristicReadCommand -> {
                sendParameterReadCommand(parameterID, command)
            }

            is CharacteristicWriteCommand -> {
                sendParameterWriteCommand(parameterID, command)
            }
        }
    }

    /**
     * Notified values of [parameter].
     */
    fun subscribe(parameter: BikeParameter): Flow<ParameterValue> =
        notifyFlow.filter { it.id == parameter }

    /**
     * Write error masks, stored as part of the [BluetoothChannel] implementation, to the peripheral.
     *
     * @return the raw result from the error masks write.
     */
    suspend fun writeErrorMasks(): Result<ByteArray> {
        // A null from the channel fails at once; an empty list is allowed and only logged.
        val masks =
            channel.getErrorMasks() ?: return Failure(IllegalStateException("Unable to obtain error masks"))

        if (masks.isEmpty()) {
            Log.d("Error masks are not supported on the current bike")
        } else {
            Log.d("Writing error masks: ${masks.map { it.toHex() }}")
        }

        // No timeout is passed, so queueWithTimeout uses its default. Masks are sent one after
        // another under defaultMutex, every mask is sent even if an earlier one failed, and only
        // the last mask's result is returned.
        return defaultMutex.queueWithTimeout(
            default = Failure(IllegalStateException("Failed to write error masks!"))
        ) {
            // A mask the model cannot encode gives null in the list. If that null is the last
            // element, or the list is empty, it ends in the "Unable to obtain error masks"
            // failure.
            masks.map { mask ->
                protocolModel.processEncodedModelCommand(EncodedWriteRequest(mask))
                    ?.let { sendBluetoothCommand(it, true) }
            }.lastOrNull()
        }
            ?: Failure(IllegalStateException("Unable to obtain error masks"))
    }

    suspend fun writeParameter(parameter: BikeParameter, value: String): Result<ParameterValue> {
        // A parameter counts as readable only if the channel lists it with canRead.
        val needsRead = getAvailableParameters().any { it.id == parameter && it.canRead }

        var r: Result<Any?>
        // Readable parameters that are not cached yet are read once before writing
        if (needsRead && channel.readCache(parameter) == null && parameter !in bikeParameters) {
            // The read takes and releases its own mutex before the write queue is entered. Reading
            // inside the write block would lock the same non-reentrant Mutex twice and wait on
            // itself. A failed read stops the write.
            r = readParameter(parameter, false)
        } else {
            // Non-readable parameters, cached parameters and bikeParameters entries go straight to
            // the write. Example: SYSTEM_LOCK_UNLOCK is written without a prior read even when it
            // is readable and not cached.
            r = Success.invoke()
        }

        return r.thenSuspend {
            // Queued on the same mutex and timeout as reads of the same parameter.
            getMutex(parameter).queueWithTimeout(
                getParameterTimeout(parameter),
                Failure(IllegalArgumentException("Failed to write $parameter!"))
            ) {
                // Multi-packet parameters are sent packet by packet. Single-packet ones are
                // encoded once and matched in sendParameterWriteCommand.
                if (protocolModel.isMultiPacket(parameter)) {
                    writeMultiPacketParameter(parameter, value)
                } else {
                    channel.encodeWriteRequest(parameter, value).thenSuspend {
                        requestWriteParameterEncoded(parameter, it)
                    }
                }
            }
        }
    }

    /**
     * Writes a multi-packet parameter and waits for the model result that reports the written value.
     */
    private suspend fun writeMultiPacketParameter(parameter: BikeParameter, value: String): Result<ParameterValue> =
        channel.encodeMultiPacketWriteRequest(parameter, value).thenSuspend { encodeResult ->
            with(encodeResult) {
                val type = BluetoothProtocolModel.ParameterPublishType.WRITE
                // The first packet is run through the model here only to learn which
                // characteristic the packets go to. A null command gives ID 0, which then goes
                // through the same lookup below.
                val request = BluetoothProtocolModel.EncodedWriteRequest(packetsToSend.first())
                val characteristicID =
                    protocolModel.processEncodedModelCommand(request)?.characteristicID ?: 0
                characteristicsHandler.getCharacteristicForShortID(characteristicID)?.let { characteristic ->
                    try {
                    // Any result without a WRITE update for this parameter is ignored, so the wait
                    // covers the sending of all packets.
                    readWriteFlow
                        // the packets are sent only once the response collector is subscribed
                        .onSubscription { writeMultiPacketParameter(characteristic, encodeResult) }
                        .filter { result ->
                            result.parameterUpdates.any { update ->
                                update.type == type && update.params.any { it.id == parameter }
                            }
                        }
                        .firstOrNull()
                        ?.let { result ->
                            Log.d("QUEUED $type for $parameter PROCESSING: $result")
                            // From the matching result, this parameter's value is taken; an
                            // invalid value becomes the Failure below.
                            result.parameterUpdates
                                .first { update ->
                                    update.type == type
                                            &&
                                            update.params.any { it.id == parameter }
                                }
                                .params
                                .first { it.id == parameter }
                                .takeIf { it.isValid }
                                ?.into(ParameterValueResultMapper)
                                ?: Failure(
                                    IllegalArgumentException(
                                        "Failed to $type $parameter on characteristic $characteristicID"
                                    )
                                )
                        }
                    } catch (e: IllegalArgumentException) {
                        // The IllegalArgumentException thrown when a packet fails to send lands
                        // here and becomes the returned Failure.
                        Failure(e)
                    }
                } ?: Failure(
                    IllegalArgumentException("Unknown characteristic ID: $characteristicID")
                )
            }
        }

    /**
     * Sends the masks in order, each only after the previous one succeeded. The fold starts from a
     * Success with an empty array, and thenSuspend skips the remaining masks after the first
     * failure, which is returned. An empty list returns that initial Success. Example: with three
     * masks where the second cannot be encoded, the result is the encode failure and the third
     * mask is never sent.
     */
    private suspend fun writeErrorMasks(masks: List<ByteArray>): Result<ByteArray> {
        return masks.fold<ByteArray, Result<ByteArray>>(Success(ByteArray(0))) { voidResult, acMask ->
            val cmd = BluetoothProtocolModel.EncodedWriteRequest(acMask)
            voidResult.thenSuspend {
                //Encode the command.
                val encoded = protocolModel.processEncodedModelCommand(cmd)
                    ?: return@thenSuspend Failure(IllegalStateException("Unable to encode error mask command $cmd"))

                sendBluetoothCommand(encoded, true)
                    ?: Failure(IllegalStateException("Unable to encode error mask command $cmd"))
            }
        }
    }

    /**
     * Encodes and sends packets strictly in order. Each send waits for its write event before the
     * next packet starts.
     */
    private suspend fun writeMultiPacketParameter(
        characteristic: BluetoothGattCharacteristic,
        encodeResult: EncodeResult
    ) {
        //Send each packet to the peripheral and concatenate the returned bytes
        var response = ByteArray(0)
        encodeResult.packetsToSend.forEach { packet ->
            BluetoothProtocolModel.EncodedWriteRequest(packet).let { encodedPacket ->
                val encodedWrite = protocolModel.processEncodedModelCommand(encodedPacket)
                // A packet that fails to encode, or whose send does not succeed, ends the loop
                // with an exception. Later packets are not sent.
                val sent = encodedWrite?.let { sendBluetoothCommand(it, true) }
                if (sent !is Success) throw IllegalArgumentException("Failed to send packet ${packet.toHex()}")
                response += sent.data
            }
        }
    }

    /**
     * Logs an error raised while packing a write command and wraps it in a failure.
     */
    class PackFailureMapper : (Throwable) -> Failure {
        /**
         * Logs the packing error at debug level and returns it wrapped in a Failure.
         */
        override fun invoke(error: Throwable): Failure {
            with("Failed to pack the write command: ${error.localizedMessage}") {
                Log.d(this)
                return Failure(error)
            }
        }
    }

    /**
     * Turns a flow of model results into system-state values by wrapping each downstream collector
     * in SpecialMappedCollector.
     */
    class SpecialMappedFlow(private val upstream: Flow<ModelResult>) : Flow<ParameterValue> {
        override suspend fun collect(collector: FlowCollector<ParameterValue>) {
            upstream.collect(SpecialMappedCollector(collector))
        }
    }

    class SpecialMappedCollector(private val downstream: FlowCollector<ParameterValue>) :
        FlowCollector<ModelResult> {
        /**
         * From each result, takes the NOTIFY updates, picks the first SYSTEM_STATE value from
         * each, and emits only the value from the last one. It needs at least one NOTIFY update,
         * each carrying SYSTEM_STATE; otherwise first or last throws NoSuchElementException.
         */
        override suspend fun emit(value: ModelResult) {
            value.parameterUpdates
                .filter { it.type == ParameterPublishType.NOTIFY }
                .map { parameterUpdate ->
                    parameterUpdate.params.first {
                        it.id == BikeParameter.SYSTEM_STATE
                    }
                }.also { list ->
                    list.last().also { systemState ->
                        downstream.emit(systemState)
                    }
                }
        }
    }

    /**
     * Narrows a value flow to one parameter through SubscribeFilteredCollector; unlike subscribe,
     * it also drops invalid values.
     */
    class SubscribeFilteredFlow(
        private val upstream: Flow<ParameterValue>,
        private val parameter: BikeParameter
    ) : Flow<ParameterValue> {
        override suspend fun collect(collector: FlowCollector<ParameterValue>) {
            upstream.collect(SubscribeFilteredCollector(collector, parameter))
        }
    }

    class SubscribeFilteredCollector(
        private val downstream: FlowCollector<ParameterValue>,
        private val parameter: BikeParameter
    ) : FlowCollector<ParameterValue> {
        override suspend fun emit(value: ParameterValue) {
            // Both the ID and isValid must hold. Example: an invalid value for the right parameter
            // is not emitted.
            if (value.id == parameter && value.isValid) {
                downstream.emit(value)
            }
        }
    }

    // Emits the update and stops collecting once the peripheral is connected or disconnected.
    object BikeIdentificationFilter : suspend (FlowCollector<PeripheralStateUpdate>, PeripheralStateUpdate) -> Boolean {
        /**
         * Used with transformWhile. A CONNECTED or DISCONNECTED update is emitted and false is
         * returned, which ends collection. Any other status, such as CONNECTING, emits nothing and
         * returns true, so the wait goes on.
         */
        override suspend fun invoke(collector: FlowCollector<PeripheralStateUpdate>, update: PeripheralStateUpdate): Boolean =
            with(update.peripheralConnectionStatus) {
                listOf(
                    PeripheralConnectionStatus.CONNECTED,
                    PeripheralConnectionStatus.DISCONNECTED
                ).contains(this)
            }.let { holds ->
                if (holds) collector.emit(update)
                !holds
            }
    }

    /**
     * Any status other than CONNECTED is a failure. It uses the update's identificationFailure
     * when present and a generic IllegalStateException otherwise.
     */
    object ConnectionFailureMapper : (PeripheralStateUpdate) -> Result<Unit> {
        override fun invoke(update: PeripheralStateUpdate): Result<Unit> =
            if (update.peripheralConnectionStatus == PeripheralConnectionStatus.CONNECTED) {
                Success()
            } else {
                Failure(
                    update.identificationFailure
                        ?: IllegalStateException("Something happened / could not connect!")
                )
            }
    }

    /**
     * Builds a controller whose mutexes and notify publisher come from Koin by qualifier. It then
     * runs identification at once and returns the controller only if identification ends
     * CONNECTED; otherwise the identification failure is returned.
     */
    class ControllerConnectCoroutine(
        private val channel: BluetoothChannel,
        private val peripheral: BluetoothPeripheral,
        private val scope: CoroutineScope,
        private val bikeInfo: BikeInfo,
        private val allowConnectionWhenLocked: Boolean
    ) {
        suspend operator fun invoke(
            characteristicsHandler: BluetoothCharacteristicsHandler
        ): Result<BluetoothPeripheralController> =
            BluetoothProtocolModel(
                bluetoothChannel = channel,
                peripheral = peripheral
            ).let { model ->
                BluetoothPeripheralController(
                    scope = scope,
                    characteristicsHandler = characteristicsHandler,
                    peripheral = peripheral,
                    protocolModel = model,
                    channel = channel,
                    defaultMutex = get(qualifier("DefaultQueue")),
                    rideMutex = get(qualifier("RideQueue")),
                    notifyPublisher = get(qualifier("ControllerNotifyPublisher")),
                    jsonSerializer = get(),
                    keystoreRepository = get(),
                    userRepository = get(),
                    bikeInfo = bikeInfo,
                    allowConnectionWhenLocked = allowConnectionWhenLocked
                ).let { controller ->
                    controller.runBikeIdentification()
                        .then(ControllerSuccessMapper(controller))
                }
            }

        /**
         * Discards the Unit from identification and wraps the controller it holds.
         */
        class ControllerSuccessMapper(private val controller: BluetoothPeripheralController) :
            (Unit) -> Result<BluetoothPeripheralController> {
            override fun invoke(it: Unit): Result<BluetoothPeripheralController> =
                Success(controller)
        }
    }

    /**
     * Runs each handler inline, so a handler that suspends delays later peripheral events. For
     * this reason the Connected case launches identification instead of waiting for it.
     */
    class PeripheralEventCollector(private val controller: BluetoothPeripheralController) : FlowCollector<PeripheralEvent> {
        override suspend fun emit(event: PeripheralEvent) {
            with(controller) {
                when (event) {
                    is BondingEvent -> processBondingEvent(event)
                    is CharacteristicEvent -> Unit
                    is ConnectionEvent -> processConnectionEvent(event)
                    is DescriptorEvent -> processDescriptorEvent(event)
                }
            }
        }
    }

    /**
     * Forwards notified values one at a time to processParameterUpdate.
     */
    class ParameterUpdateCollector(private val controller: BluetoothPeripheralController) : FlowCollector<ParameterValue> {
        override suspend fun emit(parameterValue: ParameterValue) =
            controller.processParameterUpdate(parameterValue)
    }

    /**
     * Each model result is fully processed, including delays and sends, before the next one is
     * taken.
     */
    class ModelResultCollector(private val controller: BluetoothPeripheralController) : FlowCollector<ModelResult> {
        override suspend fun emit(result: ModelResult) =
            controller.processModelResult(result)
    }

    class PowerCycleCollector(private val controller: BluetoothPeripheralController) : FlowCollector<ParameterValue> {
        override suspend fun emit(parameterValue: ParameterValue) = with(controller) {
            // Values that arrive before the channel reports identification finished are dropped,
            // including the ON value powerCycleFlow starts with. Because powerCycleFlow is a
            // StateFlow, a SYSTEM_STATE equal to the last one is not delivered again.
            if (channel.isIdentificationFinished()) processPowerCycleEvent(parameterValue)
        }
    }

    /**
     * Binds a parameter so an encoded read request can be passed straight to
     * requestReadParameterEncoded.
     */
    class ParameterReadEncodedCoroutine(
        private val controller: BluetoothPeripheralController,
        private val parameter: BikeParameter
    ) {
        suspend operator fun invoke(value: ByteArray): Result<ParameterValue> =
            controller.requestReadParameterEncoded(parameter, value)

    }

    /**
     * Reads a parameter without taking either mutex or applying a timeout.
     */
    class ReadParameterCoroutine(
        private val bypassCache: Boolean,
        private val controller: BluetoothPeripheralController,
        private val parameter: BikeParameter
    ) {
        // The cache is skipped when bypassing it or for parameters listed in bikeParameters.
        suspend operator fun invoke(): Result<ParameterValue> = when {
            // The cache is consulted only when bypassCache is false and the parameter is not in
            // bikeParameters. Example: with bypassCache false, SYSTEM_LOG_DATA always gets a fresh
            // request, while an unlisted parameter with a cached value returns that value as
            // Success.
            !bypassCache && controller.bikeParameters.contains(parameter).not() ->
                controller.channel.readCache(parameter)
            else -> null
        }?.let { parameter -> parameter.into(ParameterValueSuccessMapper) }
            ?: controller.channel
                .encodeReadRequest(parameter)
                .thenSuspend(ParameterReadRequestCoroutine(controller, parameter))

        /**
         * Function-object form of the read-request step that thenSuspend runs after encoding
         * succeeds.
         */
        class ParameterReadRequestCoroutine(private val controller: BluetoothPeripheralController, private val parameter: BikeParameter) :
            suspend (ByteArray) -> Result<ParameterValue> {
            override suspend operator fun invoke(value: ByteArray): Result<ParameterValue> =
                controller.requestReadParameterEncoded(parameter, value)
        }

        /**
         * Wraps a cached value in Success.
         */
        object ParameterValueSuccessMapper : (ParameterValue) -> Result<ParameterValue> {
            override fun invoke(value: ParameterValue): Result<ParameterValue> = Success(value)
        }
    }
}
