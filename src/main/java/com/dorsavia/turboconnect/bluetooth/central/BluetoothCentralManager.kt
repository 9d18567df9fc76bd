package com.dorsavia.turboconnect.bluetooth.central

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.ParcelUuid
import com.dorsavia.turboconnect.TurboConnect
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral
import com.dorsavia.turboconnect.bluetooth.peripheral.BondState
import com.dorsavia.turboconnect.bluetooth.peripheral.ConnectFailed
import com.dorsavia.turboconnect.bluetooth.peripheral.Connected
import com.dorsavia.turboconnect.bluetooth.peripheral.Connecting
import com.dorsavia.turboconnect.bluetooth.peripheral.ConnectionEvent
import com.dorsavia.turboconnect.bluetooth.peripheral.ConnectionFailedException
import com.dorsavia.turboconnect.bluetooth.peripheral.Disconnected
import com.dorsavia.turboconnect.bluetooth.peripheral.Disconnecting
import com.dorsavia.turboconnect.bluetooth.peripheral.HciStatus
import com.dorsavia.turboconnect.bluetooth.peripheral.PeripheralType
import com.dorsavia.turboconnect.bluetooth.peripheral.ScanFailure
import com.dorsavia.turboconnect.bluetooth.peripheral.ScanMode
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.pubsub.PeripheralFound
import com.dorsavia.turboconnect.pubsub.ScanEvent
import com.dorsavia.turboconnect.pubsub.ScanFailed
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
class BluetoothCentralManager internal constructor(
    internal val context: Context,
    private val dispatchers: DispatcherProvider
) {
    /**
     * SupervisorJob keeps one failing connection or scan coroutine from cancelling the others and
     * the adapter state flow.
     */
    private val scope = CoroutineScope(dispatchers.io + SupervisorJob())
    internal val bluetoothAdapter: BluetoothAdapter

    // Map of successfully connected peripherals, keyed by device address
    private val connectedPeripherals = ConcurrentHashMap<String, BluetoothPeripheral>()
    // Map of coroutine jobs for active connection attempts, keyed by device address
    private val connectJobs = ConcurrentHashMap<String, Job>()
    // Map of peripherals with a pending connection, keyed by device address
    internal val unconnectedPeripherals = ConcurrentHashMap<String, BluetoothPeripheral>()
    // Map of peripherals found during scanning, keyed by device address
    internal val scannedPeripherals = ConcurrentHashMap<String, BluetoothPeripheral>()
    // List of peripheral addresses for auto-reconnection
    internal val reconnectPeripheralAddresses = ArrayList<String>()
    // Low power scan settings used for auto-connect scans
    internal val lowPowerScanSettings: ScanSettings = buildScanSettings(ScanMode.LOW_POWER)
    // Map of connection retry counts keyed by device address
    private val connectionRetries = ConcurrentHashMap<String, Int>()
    // Whether BLE is supported
    private val bleSupported = context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
    // Whether a scan is currently running
    private val scanningState = MutableStateFlow(false)
    // Whether an auto-reconnect scan is running
    private val autoScanningState = MutableStateFlow(false)
    // Bluetooth adapter state observer and accessor
    val adapterStateFlow: StateFlow<Int>

    init {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager.adapter

        adapterStateFlow = callbackFlow {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent != null) {
                        // A missing EXTRA_STATE is reported as BluetoothAdapter.ERROR, which
                        // matches none of the branches below.
                        trySendBlocking(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR))
                    }
                }
            }

            context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            // The receiver stays registered for as long as the flow is collected, which here is
            // the lifetime of scope.
            awaitClose { context.unregisterReceiver(receiver) }
        }
        .onEach { state ->
            when (state) {
                BluetoothAdapter.STATE_ON -> {
                    // Any stale scan registration is stopped with an empty callback when the
                    // adapter comes back on.
                    bluetoothAdapter.bluetoothLeScanner?.stopScan(object : ScanCallback() {})
                    Log.d("bluetooth turned on")
                }

                BluetoothAdapter.STATE_OFF -> {
                    // stop all peripheral jobs by disconnecting from them
                    if (connectedPeripherals.isNotEmpty() || unconnectedPeripherals.isNotEmpty()) {
                        // The lock matches the @Synchronized methods and process, so no connection
                        // event can modify the maps while they are being emptied here.
                        synchronized(this) {
                            Log.d("disconnect all peripherals because bluetooth is off")

                            connectedPeripherals.values.forEach { it.disconnectWhenBluetoothOff() }
                            connectedPeripherals.clear()
                            // check pending connections
                            unconnectedPeripherals.values.forEach { it.disconnectWhenBluetoothOff() }
                            unconnectedPeripherals.clear()
                            // remove all reconnect addresses as everything was disconnected
                            reconnectPeripheralAddresses.clear()
                        }
                    }
                    Log.d("bluetooth turned off")
                }

                BluetoothAdapter.STATE_TURNING_ON -> Log.d("bluetooth turning on")

                BluetoothAdapter.STATE_TURNING_OFF -> {
                    // Connected links are cancelled while the adapter is still turning off;
                    // clearing the maps waits for STATE_OFF.
                    connectedPeripherals.values.forEach { it.cancelConnection() }
                    // Resetting the flags lets a new scan start after the adapter is enabled
                    // again, because startScan and scanForAutoConnectPeripherals reject a request
                    // while their flag is true.
                    if (isScanning()) { scanningState.value = false }
                    if (isAutoScanning()) { autoScanningState.value = false }
                    Log.d("bluetooth turning off")
                }
            }
        }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = bluetoothAdapter.state
        )
    }

    @Synchronized
    fun getPeripheral(bluetoothDevice: BluetoothDevice): BluetoothPeripheral {
        // checkBluetoothAddress only accepts uppercase colon-separated addresses, so a lowercase
        // address throws instead of missing the caches.
        if (BluetoothAdapter.checkBluetoothAddress(bluetoothDevice.address)) {
            // Lookup order is connected, then pending, then scanned; a new peripheral is created
            // only when none of them holds the address, and it is not added to any map here.
            return if (connectedPeripherals.containsKey(bluetoothDevice.address)) {
                // check for peripheral in connected peripherals, return if cached
                requireNotNull(connectedPeripherals[bluetoothDevice.address])
            } else if (unconnectedPeripherals.containsKey(bluetoothDevice.address)) {
                // check for peripheral in auto-connect peripherals, return if cached
                requireNotNull(unconnectedPeripherals[bluetoothDevice.address])
            } else if (scannedPeripherals.containsKey(bluetoothDevice.address)) {
                // check for peripheral in scanned peripherals, return if cached
                requireNotNull(scannedPeripherals[bluetoothDevice.address])
            } else {
                // else create new peripheral
                BluetoothPeripheral(context, bluetoothDevice, dispatchers)
            }
        } else {
            throw IllegalArgumentException(String
                .format("%s is not a valid bluetooth address. Make sure all alphabetic characters are uppercase.", bluetoothDevice.address))
        }
    }

    /**
     * Get a cached peripheral by its address or create a new one
     *
     * @param peripheralAddress a valid Bluetooth Mac address
     * @return cached peripheral or a newly created one
     */
    @Synchronized
    fun getPeripheral(peripheralAddress: String): BluetoothPeripheral {
        if (BluetoothAdapter.checkBluetoothAddress(peripheralAddress)) {
            return if (connectedPeripherals.containsKey(peripheralAddress)) {
                // check for peripheral in connected peripherals, return if cached
                requireNotNull(connectedPeripherals[peripheralAddress])
            } else if (unconnectedPeripherals.containsKey(peripheralAddress)) {
                // check for peripheral in auto-connect peripherals, return if cached
                requireNotNull(unconnectedPeripherals[peripheralAddress])
            } else if (scannedPeripherals.containsKey(peripheralAddress)) {
                // check for peripheral in scanned peripherals, return if cached
                requireNotNull(scannedPeripherals[peripheralAddress])
            } else {
                // else create new peripheral
                BluetoothPeripheral(context, bluetoothAdapter.getRemoteDevice(peripheralAddress), dispatchers)
            }
        } else {
            throw IllegalArgumentException(String
                .format("%s is not a valid bluetooth address. Make sure all alphabetic characters are uppercase.", peripheralAddress))
        }
   }

    @Synchronized
    fun validateConnection(
        peripheral: BluetoothPeripheral
    ) {
        // Preconditions for starting a connection: the address must be neither connected nor
        // pending, and the device must not be classic-only. Each failure throws
        // ConnectionFailedException with a matching HCI status.
        if (connectedPeripherals.containsKey(peripheral.address)) {
            Log.e("already connected to ${peripheral.address}")
            throw ConnectionFailedException(HciStatus.CONNECTION_ALREADY_EXISTS)
        }

        // check whether pending auto-connect
        if (unconnectedPeripherals.containsKey(peripheral.address)) {
            Log.e("already issued auto-connect for '${peripheral.address}' ")
            throw ConnectionFailedException(HciStatus.COMMAND_DISALLOWED)
        }

        // check whether device can support Bluetooth Low Energy
        if (peripheral.type == PeripheralType.CLASSIC) {
            Log.e("peripheral does not support Bluetooth LE")
            throw ConnectionFailedException(HciStatus.UNSUPPORTED_PARAMETER_VALUE)
        }

        // start a discovery for unbonded peripherals, except on Samsung devices
        if (peripheral.bondState == BondState.NONE && !TurboConnect.Build.MANUFACTURER.equals("samsung", ignoreCase = true)) {
            bluetoothAdapter.startDiscovery()

            scope.launch { PairingPopupHack(this@BluetoothCentralManager) }
        }
    }

    /**
     * starts auto-connect scan to search for peripheral advertisement and connect to it
     *
     * @param peripheral peripheral with known address to connect
     */
    fun autoConnectPeripheral(peripheral: BluetoothPeripheral) {
        // validateConnection throws before any job is created, so a rejected peripheral never
        // enters the maps.
        synchronized(this) {
            validateConnection(peripheral)
            // The peripheral is recorded as pending under the same lock as the check, so a second
            // call for this address is rejected by validateConnection.
            unconnectedPeripherals[peripheral.address] = peripheral
        }

        val peripheralAddress = peripheral.address
        val connectJob = scope.launch {
            // The scan is collected in a child coroutine, so cancelling the connect job also stops
            // this peripheral's auto-connect scan.
            launch { autoConnectPeripheralByScan(peripheralAddress).collect { } }
            peripheral.eventFlow
                .filterIsInstance<ConnectionEvent>()
                .collect { process(it) }
        }
        // The job is stored by address so process can cancel it once the connection fails for good
        // or disconnects.
        connectJobs[peripheralAddress] = connectJob
    }

    /**
     * starts auto-connect scan to search for peripheral advertisement and connect to it
     *
     * @param batch supply a set of peripherals to connect to
     */
    fun autoConnectPeripheralsBatch(batch: Set<BluetoothPeripheral>) {
        val directConnectPeripherals = HashSet<BluetoothPeripheral>()

        for (peripheral in batch) {
            // Peripherals that are not cached are recorded directly and share one auto-connect
            // scan; cached ones go through autoConnectPeripheral one by one.
            if (!peripheral.isCached) {
                directConnectPeripherals.add(peripheral)
            } else {
                autoConnectPeripheral(peripheral)
            }
        }

        if (directConnectPeripherals.isNotEmpty()) {
            directConnectPeripherals.forEach { directPeripheral ->
                val peripheralAddress = directPeripheral.address
                synchronized(this) { reconnectPeripheralAddresses.add(peripheralAddress) }
                unconnectedPeripherals[peripheralAddress] = directPeripheral
                connectJobs[peripheralAddress] = scope.launch {
                    directPeripheral.eventFlow
                        .filterIsInstance<ConnectionEvent>()
                        .collect { process(it) }
                }
            }
            // The shared scan is collected in its own coroutine so that it starts; each awaited
            // peripheral it finds is connected, and the scan ends once none is awaited any more.
            scope.launch {
                scanForAutoConnectPeripherals().filterIsInstance<PeripheralFound>().collect { found ->
                    val awaited = synchronized(this@BluetoothCentralManager) {
                        reconnectPeripheralAddresses.remove(found.peripheral.address)
                    }
                    if (awaited) found.peripheral.autoConnect()
                    if (synchronized(this@BluetoothCentralManager) { reconnectPeripheralAddresses.isEmpty() }) {
                        this@launch.cancel()
                    }
                }
            }
        }
    }

    /**
     * adds the address to the auto-connect list and starts the auto-connect scan
     */
    @Synchronized
    internal fun autoConnectPeripheralByScan(peripheralAddress: String): Flow<ScanEvent> {
        // An address already in the list gets an empty flow, so the same address never starts a
        // second scan.
        return if (reconnectPeripheralAddresses.contains(peripheralAddress)) {
            Log.w("peripheral already on list for reconnection")
            emptyFlow()
        } else {
            reconnectPeripheralAddresses.add(peripheralAddress)
            scanForAutoConnectPeripherals()
        }
    }

    /**
     * starts scanning for all unconnected peripherals
     */
    @Synchronized
    fun scanForAutoConnectPeripherals(): Flow<ScanEvent> {
        // check if Bluetooth is enabled and get an instance of the scanner
        if (!bleSupported || !isBluetoothEnabled()) {
            return flow { emit(ScanFailed(ScanFailure.INTERNAL_ERROR)) }
        } else if (isAutoScanning()) {
            // scan already scanning
            return flow { emit(ScanFailed(ScanFailure.ALREADY_STARTED)) }
        }

        // Check if Bluetooth LE Scanner is available
        if (bluetoothAdapter.bluetoothLeScanner == null) {
            Log.e("starting auto-connect scan failed")
            return flow { emit(ScanFailed(ScanFailure.INTERNAL_ERROR)) }
        }

        // only scan for peripherals in unconnectedPeripherals to reconnect to
        val scanFilters = reconnectPeripheralAddresses.map {
            ScanFilter.Builder().setDeviceAddress(it).build()
        }

        return callbackFlow {
            val scanCallback = AutoConnectScanCallback(this@BluetoothCentralManager, this)
            // restart the scan once the timeout runs out
            launch {
                // After SCAN_TIMEOUT (180000 ms, three minutes) the scan is stopped, and after
                // SCAN_RESTART_DELAY (1000 ms) it is started again with the same filters. This
                // happens once per flow, not repeatedly.
                delay(SCAN_TIMEOUT)
                bluetoothAdapter.bluetoothLeScanner?.stopScan(scanCallback)
                delay(SCAN_RESTART_DELAY)
                bluetoothAdapter.bluetoothLeScanner?.startScan(scanFilters, lowPowerScanSettings, scanCallback)
            }
            // Start the scan with the specified settings and filter
            bluetoothAdapter.bluetoothLeScanner?.startScan(scanFilters, lowPowerScanSettings, scanCallback)
            Log.d("started scanning to auto-connect peripherals (${scanFilters.size})")

            // stop scanning (manually or due to error) if flow is cancelled or closed
            awaitClose {
                bluetoothAdapter.bluetoothLeScanner?.stopScan(scanCallback)
            }
        }
        .onStart { autoScanningState.value = true } // when scan actually starts
        .onCompletion { error ->
            // when scan finishes due to cancellation or error
            if (error != null) { Log.e("Auto-scan stopped: $error") }
            autoScanningState.value = false
        }
    }

    suspend fun cancelConnection(peripheral: BluetoothPeripheral) {
        val peripheralAddress = peripheral.address

        // Addresses on the reconnect list are handled as pending auto-connects; any other address
        // must be pending or connected, or the call throws.
        if (!synchronized(this) { reconnectPeripheralAddresses.contains(peripheralAddress) }) {
            if (unconnectedPeripherals.containsKey(peripheralAddress) || connectedPeripherals.containsKey(peripheralAddress)) {
                Log.d("cancelling connect / disconnecting $peripheralAddress")

                val existingPeripheral = unconnectedPeripherals[peripheralAddress] ?: connectedPeripherals[peripheralAddress]

                existingPeripheral?.let { peripheralToCancel ->
                    val connectivityEvent = peripheralToCancel.eventFlow
                        .onSubscription { peripheralToCancel.cancelConnection() }
                        .filter { it is Disconnected || it is ConnectFailed }
                        .firstOrNull()

                    connectivityEvent?.let { Log.d("cancelled connection $peripheralAddress $connectivityEvent") }
                }
            } else {
                Log.e("cannot cancel connection to unknown peripheral $peripheralAddress")
                throw IllegalArgumentException("tyring to disconnect peripheral outside of library")
            }
        } else {
            synchronized(this) { reconnectPeripheralAddresses.remove(peripheralAddress) }
            // remove the pending auto-connect peripheral
            val removedPeripheral = unconnectedPeripherals.remove(peripheralAddress)
            // The flag is cleared so the restart below is not rejected as ALREADY_STARTED.
            autoScanningState.value = false
            Log.d("cancelling auto-connect for $peripheralAddress")

            // restart the auto-connect scan for the remaining peripherals
            if (synchronized(this) { reconnectPeripheralAddresses.size > 0 }) {
                // Only the remaining addresses are scanned for, because this address was removed
                // from the list above.
                scanForAutoConnectPeripherals()
            }

            // cancel the pending connection and wait for its result
            removedPeripheral?.eventFlow
                ?.onSubscription { removedPeripheral.cancelConnection() }
                ?.filter { it is Disconnected || it is ConnectFailed }
                ?.firstOrNull()
                    ?.let { Log.d("cancelled auto-connection $peripheralAddress $it") }
        }
    }

    fun connectPeripheral(peripheral: BluetoothPeripheral) {
        synchronized(this) {
            validateConnection(peripheral)
            // Recorded as pending under the same lock as the check, as in autoConnectPeripheral.
            unconnectedPeripherals[peripheral.address] = peripheral
        }

        val peripheralAddress = peripheral.address
        val connectJob = scope.launch {
            peripheral.eventFlow
                .onSubscription { peripheral.connect() }
                .filterIsInstance<ConnectionEvent>()
                .collect { process(it) }
        }
        connectJobs[peripheralAddress] = connectJob
    }

    /**
     * updates the peripheral maps for a connection event, retrying a failed connection once
     */
    internal fun process(event: ConnectionEvent) {
        // Every map update for one event runs under the manager's lock, so readers such as
        // getPeripheral and getConnectedPeripherals never see a peripheral half-moved between the
        // connected, unconnected and scanned maps.
        synchronized(this) {
            Log.d("processing peripheral event $event")
            val peripheralAddress = event.peripheral.address

            when (event) {
                is Connecting -> Unit
                is ConnectFailed -> {
                    unconnectedPeripherals.remove(peripheralAddress)
                    scannedPeripherals.remove(peripheralAddress)
                    // A missing entry counts as zero retries, so each address gets at most one
                    // automatic retry: the first ConnectFailed stores 1 and reconnects, the second
                    // reaches the else branch.
                    val retries = connectionRetries[peripheralAddress] ?: 0
                    // A retry happens only when no retry has been made yet and the status is
                    // neither CONNECTION_FAILED_ESTABLISHMENT nor
                    // CONNECTION_TERMINATED_BY_LOCAL_HOST; any other failure status gets one more
                    // attempt.
                    if (retries < 1 && !listOf(
                            HciStatus.CONNECTION_FAILED_ESTABLISHMENT,
                            HciStatus.CONNECTION_TERMINATED_BY_LOCAL_HOST
                        ).contains(event.status)
                    ) {
                        Log.i("retrying connection to '${event.peripheral.name}' ($peripheralAddress)")
                        connectionRetries[peripheralAddress] = retries + 1
                        // The peripheral is put back as pending before connect() so that
                        // validateConnection still rejects a second connect while the retry is
                        // running.
                        unconnectedPeripherals[peripheralAddress] = event.peripheral
                        event.peripheral.connect()
                    } else {
                        Log.i("connection to '${event.peripheral.name}' ($peripheralAddress) failed")
                        connectionRetries.remove(peripheralAddress)
                        // Removing and cancelling the job ends the coroutine that is collecting
                        // this peripheral's events, so no further events for this address reach
                        // process.
                        connectJobs.remove(peripheralAddress)?.cancel()
                    }
                }
                is Connected -> {
                    connectionRetries.remove(peripheralAddress)
                    unconnectedPeripherals.remove(peripheralAddress)
                    scannedPeripherals.remove(peripheralAddress)
                    connectedPeripherals[peripheralAddress] = event.peripheral
                }
                is Disconnected -> {
                    connectedPeripherals.remove(peripheralAddress)
                    unconnectedPeripherals.remove(peripheralAddress)
                    scannedPeripherals.remove(peripheralAddress)
                    connectionRetries.remove(peripheralAddress)
                    // The job is cancelled only after the maps are cleared; the address is then
                    // free to be validated and connected again.
                    connectJobs.remove(peripheralAddress)?.cancel()
                }
                is Disconnecting -> Unit
            }
        }
    }

    fun scanForPeripherals(scanMode: ScanMode = ScanMode.LOW_LATENCY): Flow<ScanEvent> {
        // set scanner settings to return results right away
        val scanSettings = buildScanSettings(scanMode)

        // start scanning from central manager
        return startScan(emptyList(), scanSettings)
    }

    fun scanForPeripheralsUsingFilters(filters: List<ScanFilter>, scanMode: ScanMode = ScanMode.LOW_LATENCY): Flow<ScanEvent> {
        // An empty filter list would scan for everything; scanForPeripherals exists for that case.
        if (filters.isEmpty()) {
            throw IllegalArgumentException("at least one scan filter must be supplied")
        }

        // set scanner settings to return results right away
        val scanSettings = buildScanSettings(scanMode)

        // start scanning from central manager
        return startScan(filters, scanSettings)
    }

    fun scanForPeripheralsWithAddresses(peripheralAddresses: Array<String>, scanMode: ScanMode = ScanMode.LOW_LATENCY): Flow<ScanEvent> {
        if (peripheralAddresses.isEmpty()) {
            throw IllegalArgumentException("at least one peripheral address must be supplied")
        }

        // can only filter if it is actually an address
        val scanFilters = peripheralAddresses.filter {
            val valid = BluetoothAdapter.checkBluetoothAddress(it)
            if (!valid) { Log.e("$it is not a valid address. Make sure all alphabetic characters are uppercase.") }
            valid
        }.map {
            ScanFilter.Builder().setDeviceAddress(it).build()
        }

        // set scanner settings to return results right away
        val scanSettings = buildScanSettings(scanMode)

        // start scanning from central manager and filter for matching IDs
        return startScan(scanFilters, scanSettings)
    }

    fun scanForPeripheralsWithServices(serviceUUIDs: List<UUID>, serviceMasks: List<UUID>, scanMode: ScanMode = ScanMode.LOW_LATENCY): Flow<ScanEvent> {
        if (serviceUUIDs.isEmpty()) {
            throw IllegalArgumentException("at least one service UUID  must be supplied")
        }

        // Each UUID is paired with the mask at the same index; a UUID without a mask is matched
        // exactly. For example, 3 UUIDs and 2 masks give 3 filters.
        val scanFilters = serviceUUIDs.mapIndexed { index, uuid ->
            val mask = serviceMasks.getOrNull(index)
            if (mask != null) {
                ScanFilter.Builder().setServiceUuid(ParcelUuid(uuid), ParcelUuid(mask)).build()
            } else {
                ScanFilter.Builder().setServiceUuid(ParcelUuid(uuid)).build()
            }
        }

        // set scanner settings to return results right away
        val scanSettings = buildScanSettings(scanMode)

        // start scanning from central manager and filter for matching IDs
        return startScan(scanFilters, scanSettings)
    }

    @Synchronized
    fun getConnectedPeripherals(): List<BluetoothPeripheral> {
        // A snapshot copy is returned, so callers can iterate it while the maps keep changing.
        return connectedPeripherals.values.toList()
    }

    @Synchronized
    fun getScannedPeripherals(): List<BluetoothPeripheral> {
        return scannedPeripherals.values.toList()
    }

    // Is auto-scanning for peripherals
    fun isAutoScanning(): Boolean {
        return autoScanningState.value
    }

    fun isBluetoothEnabled(): Boolean {
        val enabled = bluetoothAdapter.isEnabled
        if (!enabled) { Log.e("Bluetooth disabled") }

        return enabled
    }

    // Is scanning for peripherals
    fun isScanning(): Boolean {
        return scanningState.value
    }

    /**
     * helper method to start a scan after the settings and filters are set
     */
    private fun startScan(filters: List<ScanFilter>, scanSettings: ScanSettings): Flow<ScanEvent> {
        // check if Bluetooth is enabled and get an instance of the scanner
        if (!bleSupported || !isBluetoothEnabled()) {
            return flow { emit(ScanFailed(ScanFailure.INTERNAL_ERROR)) }
        } else if (isScanning()) {
            // Only one scan of this kind can run at a time; auto-connect scans use their own flag
            // and do not block it.
            return flow { emit(ScanFailed(ScanFailure.ALREADY_STARTED)) }
        }

        return callbackFlow {
            val scanCallback = ScanResultCallback(this@BluetoothCentralManager, this)
            // restart the scan once the timeout runs out
            launch {
                delay(SCAN_TIMEOUT)
                bluetoothAdapter.bluetoothLeScanner?.stopScan(scanCallback)
                delay(SCAN_RESTART_DELAY)
                bluetoothAdapter.bluetoothLeScanner?.startScan(filters, scanSettings, scanCallback)
            }
            bluetoothAdapter.bluetoothLeScanner?.startScan(filters, scanSettings, scanCallback)

            // stop scanning (manually or due to error) if flow is cancelled or closed
            awaitClose { bluetoothAdapter.bluetoothLeScanner?.stopScan(scanCallback) }
        }
        .onStart { scanningState.value = true } // when scan actually starts
        .onCompletion { // when scan finishes due to cancellation or error
            if (it != null) { Log.e("Scan stopped: $it") }
            scanningState.value = false
        }
    }

    companion object {
        const val SCAN_RESTART_DELAY: Long = 1000L
        // 3 minutes
        const val SCAN_TIMEOUT: Long = 180000L

        /**
         * build ScanSettings helper
         */
        private fun buildScanSettings(scanMode: ScanMode): ScanSettings {
            // Results are reported right away because the report delay is 0, and every matching
            // advertisement triggers the callback.
            return ScanSettings.Builder()
                .setScanMode(scanMode.value)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                .setNumOfMatches(ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT)
                .setReportDelay(0L)
                .build()
        }
    }
}
