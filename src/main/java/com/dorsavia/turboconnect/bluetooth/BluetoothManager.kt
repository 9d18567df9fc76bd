/*
 * Manages a single Bluetooth LE bike link. It scans for bikes, opens and closes connections, and
 * turns peripheral state updates into shared flow state and published connection events. Three
 * flows track the active bike: connectedBike, pendingBike and retryBike. Open and close requests
 * and processPeripheralStateUpdate set and clear them in step, and closeConnection and
 * forgetKnownBike read them in that order of priority. controllerFlow holds the controller that
 * every parameter read, write and subscription goes through, and availableParameters, taken from
 * it, gates each of those calls. A disconnect either starts a reconnect when autoConnect allows
 * it, or is routed by dispatchDisconnect to one handler that publishes a DISCONNECTED state with a
 * reason.
 */
package com.dorsavia.turboconnect.bluetooth

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.companion.BluetoothLeDeviceFilter
import android.os.ParcelUuid
import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockFeatureStatus
import com.dorsavia.turboconnect.bluetooth.central.BluetoothCentral
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.bluetooth.peripheral.HciStatus
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.coroutines.loggingExceptionHandler
import com.dorsavia.turboconnect.jni.ITurboCore
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Bike
import com.dorsavia.turboconnect.model.BikeInfo
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.BikeWithInfo
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.InternalKnownBike
import com.dorsavia.turboconnect.model.KnownBike
import com.dorsavia.turboconnect.model.ParameterInfo
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.ScannedBike
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.SystemState
import com.dorsavia.turboconnect.model.into
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.pubsub.BikeScanEvent
import com.dorsavia.turboconnect.pubsub.BluetoothStateEvent
import com.dorsavia.turboconnect.pubsub.BluetoothStateOff
import com.dorsavia.turboconnect.pubsub.Connected
import com.dorsavia.turboconnect.pubsub.Connecting
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.Disconnected
import com.dorsavia.turboconnect.pubsub.DisconnectionReason
import com.dorsavia.turboconnect.pubsub.IdentificationFailure
import com.dorsavia.turboconnect.pubsub.PeripheralConnectionStatus
import com.dorsavia.turboconnect.pubsub.PeripheralStateUpdate
import com.dorsavia.turboconnect.pubsub.Publisher
import com.dorsavia.turboconnect.pubsub.Reconnecting
import com.dorsavia.turboconnect.pubsub.ScanEvent
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.repository.KnownBikesRepository
import com.dorsavia.turboconnect.repository.UserRepository
import com.dorsavia.turboconnect.usecase.tune.BikeLockUseCase
import com.dorsavia.turboconnect.usecase.tune.BikeSnapshotUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

/**
 * userRepository is not kept as a property; it is only handed to watchAuthenticatedUser when the
 * instance is created.
 */
internal class BluetoothManager(
    private val coreJni: ITurboCore,
    internal val bluetoothCentral: BluetoothCentral,
    internal val bluetoothStatePublisher: StatePublisher<BluetoothStateEvent>,
    internal val scanEventPublisher: Publisher<*, ScanEvent>,
    internal val connectionPublisher: StatePublisher<ConnectionStateUpdate>,
    private val peripheralConnectionPublisher: StatePublisher<PeripheralStateUpdate>,
    private val bikeSnapshotUseCase: BikeSnapshotUseCase,
    internal val knownBikesRepository: KnownBikesRepository,
    private val bikeLockUseCase: BikeLockUseCase,
    private val dispatchers: DispatcherProvider,
    userRepository: UserRepository,
) {

    /**
     * Keyed by peripheral address. processScanResult adds or refreshes one entry per scanned bike,
     * and startScanning empties the map. findBikeForPeripheral falls back to an entry here when
     * the repository has no matching known bike. Coroutines on the default dispatcher read and
     * write it.
     */
    internal val bikeObservers: ConcurrentHashMap<String, BikeAvailabilityObserver> = ConcurrentHashMap()

    /**
     * Exposed as a read-only Map, but processPeripheralStateUpdate casts it to MutableMap and
     * rewrites it. It is emptied on CONNECTED, and on a tracked DISCONNECTED it is refilled with
     * the controller channel's parameter cache. The linkedMapOf backing keeps insertion order.
     */
    val offlineParameterCache: Map<Int, String> = linkedMapOf()

    /**
     * Holds a bike to reconnect later. It is set when a reconnect is due but Bluetooth is off, and
     * retryAutoConnect reads it. A CONNECTED update or any non-connect, non-disconnect status
     * clears it.
     */
    private val retryBike = MutableStateFlow<Bike?>(null)
    /**
     * Marks a connection attempt in progress. It is set by openConnection and by reconnects, and
     * cleared on CONNECTED, on timeout and on a disconnect that is not retried.
     */
    private val pendingBike = MutableStateFlow<Bike?>(null)

    /**
     * Non-null only from a handled CONNECTED update until the next tracked DISCONNECTED update.
     * While it is set, openConnection returns early without connecting.
     */
    internal val connectedBike = MutableStateFlow<KnownBike?>(null)

    /**
     * Holds the current connection-timeout watcher. connectPeripheral cancels and replaces it when
     * given a positive timeout, and both CONNECTED and DISCONNECTED handling cancel it.
     */
    private val connectJob = MutableStateFlow<Job?>(null)

    /**
     * The offline-bike check started by startTimer. stopScanning cancels it, and each new scan
     * replaces it.
     */
    private val scanJob = MutableStateFlow<Job?>(null)

    /**
     * Starts as a Failure, so every parameter operation fails until a controller is present. A
     * tracked disconnect resets it to the same Failure.
     */
    internal val controllerFlow = MutableStateFlow<Result<BluetoothPeripheralController>>(
            Failure(IllegalStateException("Disconnected controller!")),
        )

    /**
     * Whether a dropped link should be re-established. Each openConnection that passes its checks
     * sets it, while closeConnection and a disconnect that is not retried clear it.
     */
    internal val autoConnect = MutableStateFlow(false)

    /**
     * Only this collector job is kept; finalize cancels it. The watchAuthenticatedUser coroutine
     * launched next to it is not stored.
     */
    private val collectorJob: Job

    init {
        collectorJob = dispatchers.default.launch {
            // collect suspends until cancelled, so this job runs for as long as the manager lives
            // unless finalize is called.
            bluetoothCentral.centralFlow.collect(CentralEventCollector(this@BluetoothManager))
        }

        dispatchers.default.launch { watchAuthenticatedUser(userRepository) }
    }

    /**
     * Empty whenever controllerFlow is a Failure, which makes the capability checks in
     * readParameter, writeParameter and subscribe reject every call while disconnected.
     */
    val availableParameters: List<ParameterInfo>
        get() = (controllerFlow.value as? Success<BluetoothPeripheralController>)?.data?.channel?.getAvailableParameters().orEmpty()

    /**
     * null whenever no controller is available.
     */
    val notifyPublisher: Publisher<BikeParameter, ParameterValue>?
        get() = (controllerFlow.value as? Success<BluetoothPeripheralController>)?.data?.notifyPublisher

    val isBluetoothOn: Boolean
        get() = bluetoothCentral.isBluetoothEnabled

    /**
     * Yields seven filters: six by service UUID, from CDM_SERVICE_UUIDS, and one by device-name
     * pattern, from CDM_DEVICE_NAME_REGEX.
     */
    val deviceFilter: Result<List<BluetoothLeDeviceFilter>> get() {
        val filter: MutableList<BluetoothLeDeviceFilter>
        val list = CDM_SERVICE_UUIDS.map { uuid ->
            BluetoothLeDeviceFilter.Builder()
                .setScanFilter(
                    ScanFilter.Builder().setServiceUuid(ParcelUuid(UUID.fromString(uuid))).build()
                ).build()
        }
        filter = list.toMutableList()
        filter.add(
            BluetoothLeDeviceFilter.Builder()
                .setNamePattern(Pattern.compile(CDM_DEVICE_NAME_REGEX)).build(),
        )
        return filter.into(FilterListToSuccess)
    }

    // region Active functions

    fun openConnection(
        companionDevice: ScanResult,
        autoConnect: Boolean,
        timeoutSeconds: Int = 0,
        allowConnectionWhenLocked: Boolean = false,
        autoUnlock: Boolean = false,
    ): Result<Unit> {
        // Unlike the Bike overload, this path does not check whether Bluetooth is on, whether the
        // timeout is negative, or whether a bike is already connected. It also sets no
        // pendingBike.
        this@BluetoothManager.autoConnect.value = autoConnect

        val peripheral = bluetoothCentral.getPeripheral(companionDevice.device)
        // The core library decodes bike info from the advertisement's manufacturer data. It stays
        // null when the scan result carries no scan record.
        val bikeInfo = companionDevice.scanRecord?.let { data ->
            coreJni.getBikeInfo(peripheral.name, data.manufacturerSpecificData)
        }
        // firstConnect is left at its default of false here, while the Bike overload passes true.
        connectPeripheral(
            peripheral,
            timeoutSeconds,
            bikeInfo,
            allowConnectionWhenLocked,
            autoUnlock = autoUnlock,
        )
        return Unit.into(UnitToSuccess)
    }

    fun openConnection(
        bike: Bike,
        autoConnect: Boolean,
        timeoutSeconds: Int = 0,
        allowConnectionWhenLocked: Boolean = false,
        autoUnlock: Boolean = false,
    ): Result<Unit> {
        if (!isBluetoothOn) {
            // Published so subscribers to Bluetooth state learn why the request failed, on top of
            // the returned Failure.
            bluetoothStatePublisher.publish(BluetoothStateOff)
            return Failure(IllegalStateException("Bluetooth is OFF; cannot open connection!"))
        }
        // Zero means no timeout, because connectPeripheral only starts a watcher for a positive
        // value.
        if (timeoutSeconds < 0) {
            return Failure(IllegalArgumentException("Timeout can't be negative"))
        }
        // When any bike is already connected, its CONNECTED state is re-published, with
        // runBlocking waiting for the send. The call then succeeds without comparing that bike to
        // the requested one and without connecting.
        connectedBike.value?.let { b ->
            runBlocking(dispatchers.default) {
                publishConnectionState(b, PeripheralConnectionStatus.CONNECTED, null)
            }
            Log.i(IllegalStateException("Cannot connect to $b, reason: Already connected"))
            return Success()
        }
        Log.i("Connection request received for: $bike")
        // Set only after the early returns, so a rejected request leaves the previous autoConnect
        // value in place.
        this@BluetoothManager.autoConnect.value = autoConnect

        val peripheral = bluetoothCentral.getPeripheral(bike.address)
        // If the central already lists the peripheral as connected, nothing is started and the
        // call still reports success. Otherwise pendingBike makes the attempt visible to
        // closeConnection and forgetKnownBike.
        if (!bluetoothCentral.connectedPeripherals.contains(peripheral)) {
            pendingBike.value = bike
            connectPeripheral(peripheral, timeoutSeconds, null, allowConnectionWhenLocked, true, autoUnlock)
        }
        return Unit.into(UnitToSuccessAlt)
    }

    suspend fun readParameter(
        parameter: BikeParameter,
        bypassCache: Boolean = false,
    ): Result<ParameterValue> {
        // The read goes ahead only if the connected controller lists the parameter with canRead.
        // With no controller the list is empty, so the read is rejected here.
        if (availableParameters.none { it.id == parameter && it.canRead }) {
            Log.w("Parameter $parameter is not readable.")
            return Failure(IllegalArgumentException("Parameter ${parameter.id} is not readable!"))
        } else {
            return controllerFlow.value.thenSuspend(ReadParameterBlock(parameter, bypassCache))
        }
    }

    suspend fun readParameter(parameter: BikeParameter, value: String): Result<ParameterValue> {
        // Same readability gate as the other overload; the supplied value travels with the
        // parameter into ReadParameterWithValueBlock.
        if (availableParameters.none { it.id == parameter && it.canRead }) {
            Log.w("Parameter $parameter is not readable.")
            return Failure(IllegalArgumentException("Parameter ${parameter.id} is not readable!"))
        } else {
            return controllerFlow.value.thenSuspend(ReadParameterWithValueBlock(parameter, value))
        }
    }

    private fun connectPeripheral(
        peripheral: BluetoothPeripheral,
        timeoutSeconds: Int = 0,
        info: BikeInfo? = null,
        allowConnectionWhenLocked: Boolean = true,
        firstConnect: Boolean = false,
        autoUnlock: Boolean? = null,
    ) {
        // If this connection attempt has a timeout, cancel any existing timeout job and start a new
        // one.
        if (timeoutSeconds > 0) {
            // Inside update the previous watcher is cancelled, and the newly launched
            // ConnectionTimeoutWatcher becomes the stored job. With no timeout, any earlier
            // watcher is left running.
            connectJob.update {
                it?.cancel()
                dispatchers.default.launch { with(ConnectionTimeoutWatcher(timeoutSeconds, peripheral, this@BluetoothManager)) { watch() } }
            }
        }
        // Each attempt gets its own scope with a SupervisorJob and loggingExceptionHandler, so a
        // failing child does not cancel its siblings and its exception is logged. The scope is not
        // stored, and it is passed to ConnectPeripheralBlock along with the launched coroutine.
        val scope = CoroutineScope(dispatchers.default + SupervisorJob() + loggingExceptionHandler)
        scope.launch {
            ConnectPeripheralBlock(
                this@BluetoothManager,
                peripheral,
                info,
                scope,
                allowConnectionWhenLocked,
                firstConnect,
                autoUnlock,
            )(this)
        }
    }

    /**
     * Lookup order is a known bike with the same address, then the bike held by this address's
     * scan observer. Failing both, it builds a new ScannedBike from the peripheral's name and
     * address, the current time and an empty BikeInfo, so the result is never null.
     */
    internal fun findBikeForPeripheral(peripheral: BluetoothPeripheral): BikeWithInfo =
        knownBikesRepository.getKnownBikes().firstOrNull { b: InternalKnownBike ->
            b.address == peripheral.address
        } ?: bikeObservers[peripheral.address]?.bike ?: ScannedBike(
            peripheral.name,
            peripheral.address,
            Calendar.getInstance().timeInMillis,
            bikeInfo = BikeInfo(),
        )

    /**
     * For a peripheral that is neither known nor observed, this returns a default BikeInfo().
     */
    internal fun getBikeInfo(peripheral: BluetoothPeripheral): BikeInfo =
        findBikeForPeripheral(peripheral).bikeInfo

    internal fun processScanResult(peripheral: BluetoothPeripheral, result: ScanResult) {
        val manufacturerData = result.scanRecord?.manufacturerSpecificData
        val name = peripheral.name
        val address = peripheral.address
        // An advertisement is handled only when the core library accepts it as a bike and also
        // returns bike info for it; anything else is dropped without an event.
        if (coreJni.isBike(name, manufacturerData)) {
            coreJni.getBikeInfo(name, manufacturerData)?.let { bikeInfo ->
                Log.i("Scanned bike found: $name")
                val bike = ScannedBike(name, address, rssi = result.rssi, bikeInfo = bikeInfo)
                // Captured before any insertion, it decides below whether an unknown bike is
                // reported as Found or as Updated.
                val alreadyObserved = bikeObservers.containsKey(bike.address)
                if (alreadyObserved) {
                    bikeObservers[bike.address]?.let { observer ->
                        observer.bike = bike
                        observer.lastUpdateReceived = Calendar.getInstance().timeInMillis
                    }
                } else {
                    bikeObservers[bike.address] = BikeAvailabilityObserver(
                        bike,
                        Calendar.getInstance().timeInMillis,
                        scanEventPublisher,
                        knownBikesRepository,
                    )
                }
                // A known bike gets a repository update stamped with the current time instead of a
                // scan event. For example, an unknown bike seen twice in one scan publishes Found
                // and then Updated; after startScanning clears the observers, it is Found again.
                if (knownBikesRepository.has(bike)) {
                    knownBikesRepository.update(bike.copy(Calendar.getInstance().timeInMillis))
                } else if (alreadyObserved) {
                    scanEventPublisher.publish(BikeScanEvent.Updated(bike))
                } else {
                    scanEventPublisher.publish(BikeScanEvent.Found(bike))
                }
            }
        }
    }

    internal fun retryAutoConnect() {
        // Reconnects without a timeout. retryBike is not cleared here but by the state updates
        // that follow.
        retryBike.value?.let {
            Log.i("Bluetooth turned on, trying to reconnect to: ${it.name}")
            connectPeripheral(bluetoothCentral.getPeripheral(it.address))
        }
    }

    private fun startTimer() {
        // Cancelling the previous OfflineBikeChecker inside update means only the latest scan's
        // checker keeps running.
        scanJob.update {
            it?.cancel()
            dispatchers.default.launch { with(OfflineBikeChecker(this@BluetoothManager)) { check() } }
        }
    }

    /**
     * Close the current active connection; an active connection can be any of the following:
     * 1. Current connected bike (connectedBike state)
     * 2. Current connecting bike (pendingBike state)
     * 3. Current re-connecting bike (retryBike state)
     */
    fun closeConnection(): Result<Unit> {
        // With Bluetooth off and a bike waiting to retry, there is no link to cancel. DISCONNECTED
        // with ON_REQUEST is published directly, and the retry is dropped.
        retryBike.value?.let {
            if (!isBluetoothOn) {
                runBlocking(dispatchers.default) {
                    publishConnectionState(
                        it,
                        PeripheralConnectionStatus.DISCONNECTED,
                        DisconnectionReason.ON_REQUEST,
                    )
                }
                retryBike.value = null
                return Success()
            }
        }

        // Cleared before cancelling, so processPeripheralStateUpdate does not turn the resulting
        // DISCONNECTED update into a reconnect.
        autoConnect.value = false

        // Priority is connected, then pending, then retry. Only that bike's link is cancelled, in
        // a launched coroutine, and Success returns before the cancel completes.
        val bikeToClose = connectedBike.value ?: pendingBike.value ?: retryBike.value

        bikeToClose?.let { b ->
            Log.i("Closing connection for: $b")
            val peripheral = bluetoothCentral.getPeripheral(b.address)
            dispatchers.default.launch { bluetoothCentral.cancelConnection(peripheral) }
            return Success()
        }

        // Disconnect any connected peripheral that is not tracked by our state as well.
        bluetoothCentral.connectedPeripherals.forEach {
            Log.i("Closing connection for: $it")
            dispatchers.default.launch { bluetoothCentral.cancelConnection(it) }
        }
        // Returned whether or not untracked peripherals were found and cancelled above.
        return Failure(IllegalStateException("No current connected / connecting / re-connecting bike found! Closing all connections!"))
    }

    // endregion

    // region Private (internal) functions

    private suspend fun handleIdentificationDisconnect(bike: Bike, update: PeripheralStateUpdate) {
        // Maps the identification failure to a disconnection reason; no failure at all maps to
        // ON_REQUEST.
        val reason = when (update.identificationFailure) {
            IdentificationFailure.InternalError -> DisconnectionReason.IDENTIFICATION_FAILURE
            IdentificationFailure.BikeLocked -> DisconnectionReason.BIKE_LOCKED
            IdentificationFailure.BikeTurnedOff -> DisconnectionReason.BIKE_TURNED_OFF
            IdentificationFailure.EncryptionKeyMissing -> DisconnectionReason.ENCRYPTION_KEY_MISSING
            IdentificationFailure.NoInternet -> DisconnectionReason.NO_INTERNET
            null -> DisconnectionReason.ON_REQUEST
        }

        publishConnectionState(bike, PeripheralConnectionStatus.DISCONNECTED, reason)

        // For a known bike, the repository copy gets its encryption key field overwritten while
        // the rest of bikeInfo stays as it was. btEncryptionInfo stays null if it already was.
        if (bike is InternalKnownBike) {
            bike.bikeInfo.let { bikeInfo ->
                knownBikesRepository.update(
                    bike.copy(
                        bikeInfo = bikeInfo.copy(
                            btEncryptionInfo = bikeInfo.btEncryptionInfo?.copy(
                                key = "",
                            ),
                        ),
                    ),
                )
            }
        }
        val p = update.peripheral
        // Cancels only if the central still lists the peripheral as connected.
        if (bluetoothCentral.connectedPeripherals.contains(p)) {
            bluetoothCentral.cancelConnection(p)
        }
    }

    /**
     * dispatchDisconnect calls this only when the central lists the peripheral as connected, which
     * is why the cancel here is unconditional.
     */
    private suspend fun handlePowerOffDisconnect(bike: Bike, update: PeripheralStateUpdate) {
        val p = update.peripheral
        publishConnectionState(bike, PeripheralConnectionStatus.DISCONNECTED, DisconnectionReason.BIKE_TURNED_OFF)
        Log.d("forcing disconnect for '${p.address}' (firstConnect: true)")
        bluetoothCentral.cancelConnection(p)
    }

    /**
     * Unlike the other handlers it is internal, so code outside this class can call it. Clearing
     * pendingBike hides the failed attempt from closeConnection and forgetKnownBike.
     */
    internal suspend fun handleTimeoutDisconnect(bike: Bike) {
        pendingBike.value = null
        publishConnectionState(bike, PeripheralConnectionStatus.DISCONNECTED, DisconnectionReason.TIMEOUT)
    }

    private suspend fun handleAuthDisconnect(bike: Bike) {
        publishConnectionState(
            bike,
            PeripheralConnectionStatus.DISCONNECTED,
            DisconnectionReason.PAIRING_UNSUCCESSFUL,
        )
    }

    private suspend fun handleBluetoothDisconnect(bike: Bike) {
        publishConnectionState(
            bike,
            PeripheralConnectionStatus.DISCONNECTED,
            DisconnectionReason.BLUETOOTH_TURNED_OFF,
        )
    }

    private suspend fun handleGenericDisconnect(bike: Bike, disconnectStatus: HciStatus) {
        val disconnectionReason =
            if (disconnectStatus == HciStatus.REMOTE_DEVICE_TERMINATED_CONNECTION_POWER_OFF) {
                DisconnectionReason.BIKE_TURNED_OFF
            } else {
                DisconnectionReason.BIKE_DISCONNECTED
            }
        publishConnectionState(
            bike,
            PeripheralConnectionStatus.DISCONNECTED,
            disconnectionReason,
        )
    }

    private suspend fun handleOnRequestDisconnect(bike: Bike) {
        publishConnectionState(
            bike,
            PeripheralConnectionStatus.DISCONNECTED,
            DisconnectionReason.ON_REQUEST,
        )
    }

    // endregion

    fun forgetKnownBike(bike: KnownBike): Result<Unit> {
        // Uses the same priority as closeConnection. The link is closed only when the forgotten
        // bike is the active one, closeConnection's result is discarded, and the repository's
        // result is returned.
        val b = connectedBike.value ?: pendingBike.value ?: retryBike.value
        if (b == bike) {
            closeConnection()
        }
        return knownBikesRepository.forget(bike)
    }

    fun finalize() {
        // Only the central-event collector is cancelled; scan and timeout jobs are left as they
        // are.
        collectorJob.cancel()
    }

    suspend fun processPeripheralStateUpdate(
        update: PeripheralStateUpdate,
        firstConnect: Boolean = false,
        autoUnlock: Boolean? = null,
    ) {
        // Every update is forwarded unchanged before any handling, including DISCONNECTED updates
        // that are ignored further down.
        peripheralConnectionPublisher.send(update)

        val peripheral = update.peripheral
        val status = update.peripheralConnectionStatus
        val disconnectStatus = update.hciStatus

        // Resolved through findBikeForPeripheral, so an unknown peripheral yields a fresh
        // ScannedBike.
        val bike = findBikeForPeripheral(peripheral)
        Log.d("processPeripheralStateUpdate called $status (${disconnectStatus.name}) for bike: $bike")
        when (status) {
            PeripheralConnectionStatus.CONNECTED -> {
                (offlineParameterCache as MutableMap<Int, String>).clear()

                // The link is up, so the pending timeout watcher must not fire.
                connectJob.value?.cancel()
                val identificationData = update.identificationData
                val parameters = availableParameters

                // The snapshot reads exactly the IDs of the parameters the current controller
                // exposes.
                val bikeSnapshot = bikeSnapshotUseCase.readBikeSnapshot(parameters.map { it.id }, identificationData)

                val savedBike = knownBikesRepository.get(bike)
                // For a saved bike, the snapshot is published with the saved domain, and
                // autoUnlock is replaced only when the caller supplied it. A new bike is built
                // from identification data instead. Its domain becomes an empty string when the
                // snapshot has none, and lock status is DISABLED if SYSTEM_LOCK_UNLOCK is
                // available, otherwise NOT_SUPPORTED. autoUnlock defaults to false.
                val connectedBikeNext = savedBike
                    ?.also {
                        bikeSnapshotUseCase.publishBikeSnapshot(bikeSnapshot.copy(bikeDomain = savedBike.domain)) }
                    ?.let { it.copy(autoUnlock = autoUnlock ?: it.autoUnlock) }
                    ?: KnownBike(
                        name = bike.name,
                        address = bike.address,
                        bikeSN = identificationData.bikeSN,
                        bikeType = identificationData.bikeType,
                        rssi = bike.rssi,
                        bikeInfo = identificationData.bikeInfo,
                        domain = bikeSnapshot.bikeDomain ?: "",
                        lockFeatureStatus = if (availableParameters.find { it.id == BikeParameter.SYSTEM_LOCK_UNLOCK } != null) {
                            BikeLockFeatureStatus.DISABLED
                        } else {
                            BikeLockFeatureStatus.NOT_SUPPORTED
                        },
                        autoUnlock = autoUnlock ?: false,
                    )

                // For example, with autoUnlock true and an identified state of LOCKED, unlock runs
                // before connectedBike is set.
                if (connectedBikeNext.autoUnlock &&
                    identificationData.systemState == SystemState.LOCKED) {
                    bikeLockUseCase.unlock()
                }

                connectedBike.value = connectedBikeNext
                pendingBike.value = null
                retryBike.value = null

                // CONNECTED is published only when addOrUpdate returns true; otherwise
                // connectedBike is set silently.
                if (knownBikesRepository.addOrUpdate(
                        connectedBikeNext,
                        bikeSnapshot.agileId,
                    )
                ) {
                    publishConnectionState(
                        connectedBikeNext,
                        status,
                        null,
                    )
                }
            }
            PeripheralConnectionStatus.DISCONNECTED -> {
                // If our state has no current, pending or re-attempt bike, we can just ignore this
                // disconnect state & return.
                // Only re-attempt connection if this is not the first connect, autoConnect is true
                // and the disconnect was not caused by an authentication failure.
                val currentBike = connectedBike.value
                // A disconnect for an untracked link returns here, leaving controllerFlow and the
                // offline cache unchanged.
                if (currentBike == null && pendingBike.value == null && retryBike.value == null) {
                    return
                }
                // Read before controllerFlow is reset below, since afterwards no channel is
                // reachable.
                val offlineBikeCache =
                    (controllerFlow.value as? Success<BluetoothPeripheralController>)?.data?.channel?.getParameterCache().orEmpty()
                (offlineParameterCache as MutableMap<Int, String>).clear()
                offlineParameterCache.putAll(offlineBikeCache)

                controllerFlow.value = Failure(IllegalStateException("Disconnected controller!"))

                // Example: not a first connect, autoConnect true and status CONNECTION_TIMEOUT.
                // The bike becomes pending, RECONNECTING is published, and connectPeripheral
                // retries with no timeout, or retryBike waits for retryAutoConnect when Bluetooth
                // is off. publishConnectionState casts the bike to KnownBike for this status.
                if (!firstConnect &&
                    autoConnect.value &&
                    disconnectStatus != HciStatus.AUTHENTICATION_FAILURE
                ) {
                    pendingBike.value = bike
                    publishConnectionState(bike, PeripheralConnectionStatus.RECONNECTING, null)
                    if (isBluetoothOn) {
                        connectPeripheral(peripheral)
                    } else {
                        retryBike.value = bike
                    }
                } else {
                    // When no retry happens, autoConnect is switched off so later disconnects are
                    // not retried either.
                    pendingBike.value = null
                    autoConnect.value = false
                    dispatchDisconnect(update, firstConnect, peripheral)
                }
                // Both branches end with the watcher cancelled and connectedBike cleared.
                connectJob.value?.cancel()
                connectedBike.value = null
            }
            else -> {
                // Any other status treats the bike as connecting, dropping a pending retry and
                // publishing that status.
                retryBike.value = null
                pendingBike.value = bike
                publishConnectionState(bike, status, null)
            }
        }
    }

    private suspend fun dispatchDisconnect(
        update: PeripheralStateUpdate,
        firstConnect: Boolean,
        peripheral: BluetoothPeripheral,
    ) {
        val disconnectStatus = update.hciStatus

        val bike = findBikeForPeripheral(peripheral)

        // Identification failures count as pairing failures only on a first connect.
        val isFailurePairing = firstConnect && update.identificationFailure != null
        val isConnected: Boolean = bluetoothCentral.connectedPeripherals.contains(peripheral)

        // Order matters: power-off while connected, then Bluetooth off, then authentication
        // failure, then pairing. For example, AUTHENTICATION_FAILURE on a first connect with an
        // identification failure yields PAIRING_UNSUCCESSFUL, because that check comes before
        // isFailurePairing.
        if (isConnected &&
            (
                update.identificationFailure == IdentificationFailure.BikeTurnedOff ||
                    disconnectStatus == HciStatus.REMOTE_DEVICE_TERMINATED_CONNECTION_POWER_OFF
                )
        ) {
            handlePowerOffDisconnect(bike, update)
        } else if (!isBluetoothOn) {
            handleBluetoothDisconnect(bike)
        } else if (disconnectStatus == HciStatus.AUTHENTICATION_FAILURE) {
            handleAuthDisconnect(bike)
        } else if (isFailurePairing) {
            handleIdentificationDisconnect(bike, update)
        } else if (disconnectStatus == HciStatus.SUCCESS ||
            disconnectStatus == HciStatus.CONNECTION_TERMINATED_BY_LOCAL_HOST
        ) {
            handleOnRequestDisconnect(bike)
        } else if (disconnectStatus == HciStatus.CONNECTION_FAILED_ESTABLISHMENT ||
            disconnectStatus == HciStatus.CONNECTION_TIMEOUT
        ) {
            handleTimeoutDisconnect(bike)
        } else {
            handleGenericDisconnect(bike, disconnectStatus)
        }
    }

    private suspend fun publishConnectionState(
        bike: Bike,
        connectionStatus: PeripheralConnectionStatus,
        reason: DisconnectionReason? = null,
    ) {
        // CONNECTED and RECONNECTING cast the bike to KnownBike. DISCONNECTED without a reason
        // sends nothing.
        val state = connectionPublisher
        when (connectionStatus) {
            PeripheralConnectionStatus.CONNECTED -> {
                Log.d("Internal bike connection update sent: $bike $connectionStatus")
                state.send(Connected(bike as KnownBike))
            }
            PeripheralConnectionStatus.DISCONNECTED -> {
                reason?.let {
                    Log.d("Sending bike connection state update: $bike $connectionStatus with reason ${it.name}")
                    state.send(Disconnected(bike, it))
                }
            }
            PeripheralConnectionStatus.CONNECTING -> {
                // While the current state is Reconnecting, a CONNECTING update is suppressed, so a
                // reconnect attempt keeps showing as Reconnecting.
                if (state.value !is Reconnecting) {
                    Log.d("Sending bike connection state update: $bike $connectionStatus")
                    state.send(Connecting(bike))
                }
            }
            PeripheralConnectionStatus.RECONNECTING -> {
                Log.d("Sending bike connection state update: $bike $connectionStatus")
                state.send(Reconnecting(bike as KnownBike))
            }
        }
    }

    @Throws(InterruptedException::class)
    fun startScanning(): Result<Unit> = runBlocking(dispatchers.default) {
        if (isBluetoothOn) {
            // Clearing observers makes every bike in the new scan report as Found again.
            bikeObservers.clear()

            bluetoothCentral.scanForPeripherals()

            startTimer()

            Success()
        } else {
            bluetoothStatePublisher.send(BluetoothStateOff)
            Failure(IllegalStateException("Bluetooth is OFF, cannot start scan!"))
        }
    }

    fun stopScanning(): Result<Unit> {
        Log.i("stopScanning request received")
        // Observers are kept, so a later findBikeForPeripheral can still use them.
        bluetoothCentral.stopScan()
        scanJob.value?.cancel()
        return Success()
    }

    fun subscribe(parameter: BikeParameter): Result<Flow<ParameterValue>> {
        // Requires canNotify. The mapping through SubscribeParameterMapper is not a suspend call,
        // unlike reads and writes.
        if (availableParameters.none { it.id == parameter && it.canNotify }) {
            Log.w("Parameter $parameter is not notifiable.")
            return Failure(IllegalArgumentException("Parameter ${parameter.id} is not notifiable!"))
        } else {
            return controllerFlow.value.then(SubscribeParameterMapper(parameter))
        }
    }

    /**
     * Unlike the other controller calls, this one has no capability check, so it relies only on
     * controllerFlow being a Success.
     */
    suspend fun writeErrorMasks(): Result<Unit> = controllerFlow.value.thenSuspend(WriteErrorMasksBlock()).then(ByteArrayToSuccess)

    suspend fun writeParameter(
        parameter: BikeParameter,
        value: String,
    ): Result<ParameterValue> {
        // Requires canWrite on the current controller's parameter list.
        if (availableParameters.none { it.id == parameter && it.canWrite }) {
            Log.w("Parameter $parameter is not writable")
            return Failure(IllegalArgumentException("Parameter $parameter is not writable!"))
        } else {
            return controllerFlow.value.thenSuspend(WriteParameterBlock(parameter, value))
        }
    }

    /**
     * Holds one scanned bike and the time its advertisement was last seen; processScanResult
     * refreshes both. The bike property is stored through BikeObservableProperty, which receives
     * this observer, the scan publisher and the repository.
     */
    class BikeAvailabilityObserver(
        bike: BikeWithInfo,
        var lastUpdateReceived: Long,
        scanEventPublisher: Publisher<*, ScanEvent>,
        knownBikesRepository: KnownBikesRepository,
    ) {
        private val bikeDelegate = BikeObservableProperty(
            bike,
            knownBikesRepository,
            this,
            scanEventPublisher,
        )
        var bike: BikeWithInfo by bikeDelegate
    }

    companion object {

        // Regex explanation:
        // 1. Starts with whole string only
        // 2. Optionally allow a string to start with the brand prefix
        // 3. After that there can be space or not, and optionally there can follow a string that's
        //      combination of alphabets and digits.
        // 4. Optionally allow the pattern to match if the remaining string is a valid "bikeId"
        // 5. End with whole string only
        internal const val CDM_DEVICE_NAME_REGEX =
            """^(?>SPECIALIZED\s?(?>[A-Za-z\d]+)?)?((?i)(WSBC)\d{9}[A-Z])?$"""

        internal const val MAX_SECONDS_OF_INACTIVITY = 10

        /**
         * Six fixed service UUIDs; deviceFilter turns each one into a service-UUID ScanFilter.
         */
        internal val CDM_SERVICE_UUIDS =
            listOf(
                "00000001-3731-3032-494d-484f42525554",
                "00000001-0000-4b49-4e4f-525441474947",
                "00000002-3731-3032-494d-484f42525554",
                "00000002-0000-4b49-4e4f-525441474947",
                "00000003-3731-3032-494d-484f42525554",
                "00000003-0000-4b49-4e4f-525441474947",
            )
    }
}
