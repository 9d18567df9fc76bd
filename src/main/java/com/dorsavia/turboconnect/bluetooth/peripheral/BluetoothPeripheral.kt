/*
 * Wraps one Android BluetoothDevice for the SDK. Opening a link starts a session coroutine and
 * then connectGatt, whose callbacks arrive as GattEvent values on the raw shared flow. process
 * maps those to PeripheralEvent values, and connection-state changes also move the connectionState
 * field and the gatt handle. Each request holds gattMutex, subscribes to the raw flow, issues its
 * operation and keeps the first matching result. closeGatt tears everything down: it closes the
 * handle, resets the state to disconnected and cancels every coroutine of the peripheral scope,
 * the session included. The pairing and bonding flows register broadcast receivers only while they
 * are collected.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.IntentFilter
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * One BLE device seen by the central: its GATT connection, the raw GATT results on
 * [gattEventFlow] and the peripheral events made from them on [eventFlow]. GATT requests are
 * issued one at a time, each waiting for its callback for at most [DEFAULT_GATT_TIMEOUT] ms.
 */
@SuppressLint("MissingPermission")
class BluetoothPeripheral internal constructor(
    val context: Context,
    private val device: BluetoothDevice,
    dispatchers: DispatcherProvider
) {
    companion object {
        /**
         * In milliseconds, as passed to withTimeoutOrNull in request; 10_000 is ten seconds.
         */
        const val DEFAULT_GATT_TIMEOUT = 10_000L

        // Client characteristic configuration descriptor, which switches notifications on the
        // remote side
        private val CCC_DESCRIPTOR_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }

    /**
     * SupervisorJob keeps one failing child from cancelling the others; closeGatt cancels only the
     * children, so the scope stays usable for the next openGatt.
     */
    private val scope = CoroutineScope(dispatchers.io + SupervisorJob())
    /**
     * Serializes request calls, so at most one GATT operation waits for its answer at a time.
     */
    private val gattMutex = Mutex()

    /**
     * With no replay, events emitted while nobody collects are dropped; the extra buffer of 64
     * lets emitters run ahead of a slow collector.
     */
    private val mutableGattEventFlow = MutableSharedFlow<GattEvent>(extraBufferCapacity = 64)
    val gattEventFlow: SharedFlow<GattEvent> = mutableGattEventFlow.asSharedFlow()

    /**
     * Internal, so code elsewhere in the module can also emit peripheral events here.
     */
    internal val peripheralEventFlow = MutableSharedFlow<PeripheralEvent>(extraBufferCapacity = 64)
    val eventFlow: SharedFlow<PeripheralEvent> = peripheralEventFlow.asSharedFlow()

    /**
     * Holds BluetoothProfile STATE_* ints: openGatt sets CONNECTING, processConnectionStateChange
     * sets CONNECTED or DISCONNECTING, and closeGatt resets it to DISCONNECTED.
     */
    private val connectionState = MutableStateFlow(BluetoothProfile.STATE_DISCONNECTED)
    val state: StateFlow<Int> = connectionState

    /**
     * Stored only after connectGatt returns, and only while the connect coroutine is still active;
     * closeGatt clears it.
     */
    var gatt: BluetoothGatt? = null
        private set

    val address: String get() = device.address
    /**
     * Empty when the device reports no name, so bondingTarget and log lines never show null.
     */
    val name: String get() = device.name ?: ""
    val type: PeripheralType get() = PeripheralType.fromValue(device.type)
    val bondState: BondState get() = BondState.fromValue(device.bondState)
    val bondingTarget: String get() = "$name ($address)"

    /** A device the stack knows its type of has been seen before and is in the Bluetooth cache */
    val isCached: Boolean get() = device.type != BluetoothDevice.DEVICE_TYPE_UNKNOWN
    /**
     * The state becomes CONNECTED before service discovery, so this is already true before the
     * Connected event goes out.
     */
    val isConnected: Boolean get() = gatt != null && connectionState.value == BluetoothProfile.STATE_CONNECTED
    /**
     * Also true while connecting or disconnecting, but only once gatt is set, so a connect still
     * waiting for a subscriber reads as inactive.
     */
    val isActive: Boolean get() = gatt != null && connectionState.value != BluetoothProfile.STATE_DISCONNECTED
    val services: List<BluetoothGattService> get() = gatt?.services.orEmpty()

    /** Pairing variants of the pairing requests for this device, while collected */
    val pairingFlow: Flow<String> = callbackFlow {
        val receiver = PairingReceiver(this@BluetoothPeripheral, channel)
        context.registerReceiver(receiver, IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST))
        // awaitClose unregisters the receiver when collection ends, so a receiver exists only
        // while someone collects.
        awaitClose(UnregisterPairingReceiver(this@BluetoothPeripheral, receiver))
    }

    /** Bonding events of this device, while collected */
    val bondEventFlow: Flow<BondingEvent> = callbackFlow {
        val receiver = BondStateReceiver(this@BluetoothPeripheral, channel)
        context.registerReceiver(receiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
        // Unregistered again when collection ends, as for pairingFlow.
        awaitClose(UnregisterBondReceiver(this@BluetoothPeripheral, receiver))
    }

    fun connect() = openGatt(false)

    /**
     * Passes true for connectGatt's autoConnect flag, so Android waits for the device to come in
     * range instead of making a direct attempt.
     */
    fun autoConnect() = openGatt(true)

    private fun openGatt(autoConnect: Boolean) {
        // Any state but DISCONNECTED returns at once, so a repeated connect or autoConnect never
        // opens a second GATT client.
        if (connectionState.value != BluetoothProfile.STATE_DISCONNECTED) return
        Log.d("connecting to '$name' ($address)${if (autoConnect) " using autoConnect" else ""}")
        // Set before either coroutine runs, so a second call arriving in the meantime is already
        // rejected.
        connectionState.value = BluetoothProfile.STATE_CONNECTING
        // The session turns every GATT result into peripheral events for as long as the link
        // lives; the link is opened once the session listens, so no callback is lost
        scope.launch { ActionToResultFlow(this@BluetoothPeripheral).runSession(this) }
        scope.launch {
            mutableGattEventFlow.subscriptionCount.first { it > 0 }
            // TRANSPORT_LE asks for a Low Energy link even on dual-mode devices; the emitter is
            // handed the raw flow as its target.
            val newGatt = device.connectGatt(context, autoConnect, BluetoothGattEventEmitter(mutableGattEventFlow), BluetoothDevice.TRANSPORT_LE)
            synchronized(this@BluetoothPeripheral) {
                // This runs under the same lock as closeGatt. If closeGatt cancelled this
                // coroutine while connectGatt ran, the new handle is closed here instead of
                // stored, so a cancelled connect leaves no client open.
                if (coroutineContext.isActive) gatt = newGatt else newGatt?.close()
            }
        }
    }

    /**
     * Only requests the disconnect; the handle is closed later, when the DISCONNECTED callback
     * reaches processConnectionStateChange. With no handle it does nothing and emits nothing.
     */
    fun disconnect() {
        gatt?.let {
            Log.d("disconnecting from '$name' ($address)")
            connectionState.value = BluetoothProfile.STATE_DISCONNECTING
            it.disconnect()
        }
    }

    /**
     * Ends a pending or established connection; with no connection left a Disconnected event is
     * emitted at once, so waiting callers are answered.
     */
    fun cancelConnection() {
        // Any state but CONNECTED, including a pending connect or a disconnect under way, is torn
        // down locally instead of waiting for a callback.
        if (connectionState.value != BluetoothProfile.STATE_CONNECTED) {
            closeGatt()
            peripheralEventFlow.tryEmit(Disconnected(this, HciStatus.CONNECTION_TERMINATED_BY_LOCAL_HOST))
        } else {
            disconnect()
        }
    }

    /**
     * Tears down locally without a disconnect request and reports a local-host termination,
     * whatever the current state.
     */
    fun disconnectWhenBluetoothOff() {
        closeGatt()
        peripheralEventFlow.tryEmit(Disconnected(this, HciStatus.CONNECTION_TERMINATED_BY_LOCAL_HOST))
    }

    private fun closeGatt() {
        // Shares its lock with the store in openGatt, so a handle is either stored before it is
        // closed here or closed by its own connect coroutine once cancelled.
        synchronized(this) {
            gatt?.close()
            gatt = null
            connectionState.value = BluetoothProfile.STATE_DISCONNECTED
            // When closeGatt is called from one of these children, that child is cancelled too, so
            // the callers that emit afterwards use the non-suspending tryEmit.
            scope.coroutineContext.cancelChildren()
        }
    }

    suspend fun discoverServices() = AddBikeAction(this).discoverServices()

    /**
     * Turns a raw GATT result into the peripheral event that it stands for.
     */
    suspend fun process(event: GattEvent) {
        // Raw results with no peripheral counterpart, such as MtuChanged and PhyUpdated, map to
        // nothing; only request consumes them. Notifications carry no status, so they are reported
        // as SUCCESS.
        when (event) {
            is ConnectionStateChanged -> processConnectionStateChange(event)
            is CharacteristicRead -> peripheralEventFlow.emit(
                CharacteristicUpdate(this, event.characteristic.service?.uuid, event.characteristic.uuid, GattStatus.fromValue(event.status), event.value)
            )
            is CharacteristicChanged -> peripheralEventFlow.emit(
                CharacteristicUpdate(this, event.characteristic.service?.uuid, event.characteristic.uuid, GattStatus.SUCCESS, event.value)
            )
            is CharacteristicWritten -> peripheralEventFlow.emit(
                CharacteristicWrite(this, event.characteristic.service?.uuid, event.characteristic.uuid, GattStatus.fromValue(event.status), event.value)
            )
            is DescriptorWasRead -> peripheralEventFlow.emit(
                DescriptorRead(this, event.descriptor, GattStatus.fromValue(event.status), event.value)
            )
            is DescriptorWritten -> peripheralEventFlow.emit(
                DescriptorWrite(this, event.descriptor, GattStatus.fromValue(event.status), event.value)
            )
            else -> Unit
        }
    }

    private suspend fun processConnectionStateChange(event: ConnectionStateChanged) {
        // Read before any state change below: a drop from CONNECTED or DISCONNECTING becomes
        // Disconnected, while a drop from CONNECTING becomes ConnectFailed.
        val wasConnected = connectionState.value == BluetoothProfile.STATE_CONNECTED ||
            connectionState.value == BluetoothProfile.STATE_DISCONNECTING
        val hciStatus = HciStatus.fromValue(event.status)
        when (ConnectionState.fromValue(event.newState)) {
            ConnectionState.CONNECTING -> peripheralEventFlow.emit(Connecting(this))
            ConnectionState.DISCONNECTING -> {
                connectionState.value = BluetoothProfile.STATE_DISCONNECTING
                peripheralEventFlow.emit(Disconnecting(this))
            }
            // A CONNECTED callback with a non-success status counts as a failed connect.
            ConnectionState.CONNECTED -> if (hciStatus == HciStatus.SUCCESS) {
                connectionState.value = BluetoothProfile.STATE_CONNECTED
                // Services are discovered in the background, the session keeps processing events
                scope.launch {
                    // The state is already CONNECTED here, so isConnected holds while discovery
                    // runs.
                    discoverServices()
                    // An empty service list counts as a failed connect with HciStatus.ERROR, never
                    // as Connected.
                    if (services.isNotEmpty()) {
                        peripheralEventFlow.emit(Connected(this@BluetoothPeripheral))
                    } else {
                        closeGatt()
                        // closeGatt has just cancelled this very coroutine, so the non-suspending
                        // tryEmit is used.
                        peripheralEventFlow.tryEmit(ConnectFailed(this@BluetoothPeripheral, HciStatus.ERROR))
                    }
                }
            } else {
                closeGatt()
                peripheralEventFlow.tryEmit(ConnectFailed(this, hciStatus))
            }
            // The link is closed before the event goes out, so a listener may connect again at
            // once; tryEmit, as the session delivering it is cancelled with the link
            ConnectionState.DISCONNECTED -> {
                closeGatt()
                peripheralEventFlow.tryEmit(if (wasConnected) Disconnected(this, hciStatus) else ConnectFailed(this, hciStatus))
            }
        }
    }

    /**
     * Turns the two ints of a bond broadcast into one event: NONE after BONDED means the bond was
     * removed, and NONE after any other state means bonding failed.
     */
    fun processBondStateChange(currentBondState: Int, previousBondState: Int): BondingEvent =
        when (BondState.fromValue(currentBondState)) {
            BondState.BONDING -> BondingStarted(this)
            BondState.BONDED -> BondingSucceeded(this)
            BondState.NONE -> if (previousBondState == BluetoothDevice.BOND_BONDED) BondLost(this) else BondingFailed(this)
        }

    /**
     * Only these two variants get names; any other value comes back as "UNKNOWN (n)" with the raw
     * int.
     */
    fun pairingVariantToString(variant: Int): String = when (variant) {
        BluetoothDevice.PAIRING_VARIANT_PIN -> "PAIRING_VARIANT_PIN"
        BluetoothDevice.PAIRING_VARIANT_PASSKEY_CONFIRMATION -> "PAIRING_VARIANT_PASSKEY_CONFIRMATION"
        else -> "UNKNOWN ($variant)"
    }

    /**
     * Issues one GATT request and waits for the first raw result that [matches] it; null when the
     * request was refused or no answer came in time.
     */
    private suspend fun <T : GattEvent> request(matches: (GattEvent) -> T?, issue: suspend () -> Unit): T? =
        gattMutex.withLock {
            // The timeout starts only after the lock is taken, so time spent queued behind other
            // requests does not count.
            withTimeoutOrNull(DEFAULT_GATT_TIMEOUT) {
                var answer: T? = null
                try {
                    // Subscribing before issue() runs means an answer that arrives at once is not
                    // missed; first stops at the first event that matches returns non-null, and
                    // that converted value is kept in answer.
                    gattEventFlow
                        .onSubscription { issue() }
                        .first { event -> matches(event)?.also { answer = it } != null }
                } catch (e: GattException) {
                    Log.e("GATT request failed: ${e.status}")
                }
                answer
            }
        }

    /**
     * Reads the characteristic; an empty array when the read failed.
     */
    suspend fun readCharacteristic(characteristic: BluetoothGattCharacteristic): ByteArray =
        request({ (it as? CharacteristicRead)?.takeIf { read -> read.characteristic.uuid == characteristic.uuid } }) {
            // Both a non-success status and a null answer give the same empty array.
            readCharacteristicAction(characteristic)
        }?.takeIf { it.status == GattStatus.SUCCESS.value }?.value ?: byteArrayOf()

    /**
     * Writes [value] to the characteristic; the written bytes, or an empty array when the write
     * failed.
     */
    @Suppress("DEPRECATION")
    suspend fun writeCharacteristic(characteristic: BluetoothGattCharacteristic, value: ByteArray, writeType: WriteType): ByteArray =
        request({ (it as? CharacteristicWritten)?.takeIf { written -> written.characteristic.uuid == characteristic.uuid } }) {
            // Refusals are thrown so request returns null at once: CONNECTION_CANCELLED when not
            // connected, WRITE_NOT_PERMITTED when the stack rejects the write. On success the
            // caller's own value is returned, not bytes from the callback.
            if (!isConnected) throw GattException(GattStatus.CONNECTION_CANCELLED)
            characteristic.writeType = writeType.value
            // The write type and value are set on the characteristic object before the deprecated
            // writeCharacteristic overload sends them.
            characteristic.value = value
            if (gatt?.writeCharacteristic(characteristic) != true) throw GattException(GattStatus.WRITE_NOT_PERMITTED)
        }?.takeIf { it.status == GattStatus.SUCCESS.value }?.let { value } ?: byteArrayOf()

    suspend fun observe(characteristic: BluetoothGattCharacteristic): Boolean = setNotify(characteristic, true)

    suspend fun stopObserving(characteristic: BluetoothGattCharacteristic): Boolean = setNotify(characteristic, false)

    private suspend fun setNotify(characteristic: BluetoothGattCharacteristic, enable: Boolean): Boolean {
        // Without the CCC descriptor notifications cannot be switched, so false is returned
        // without any GATT request.
        val descriptor = characteristic.getDescriptor(CCC_DESCRIPTOR_UUID) ?: return false
        val finalValue = when {
            !enable -> BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
            // Notification is preferred whenever the notify bit is set; for example, properties
            // 0x30 (notify and indicate) picks notification. Otherwise indication is used.
            characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0 -> BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            else -> BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
        }
        // Answered by the first written descriptor with the CCC UUID; true only when its status is
        // SUCCESS.
        return request({ (it as? DescriptorWritten)?.takeIf { written -> written.descriptor.uuid == descriptor.uuid } }) {
            SetNotifyAction(characteristic, descriptor, this, enable, finalValue)()
        }?.status == GattStatus.SUCCESS.value
    }

    /**
     * Any MtuChanged answers; gives the negotiated MTU, or null on refusal or timeout.
     */
    suspend fun requestMtu(mtu: Int): Int? =
        request({ it as? MtuChanged }) { RequestMtuAction(this, mtu)() }?.mtu

    /**
     * Bypasses request: it reports only whether the stack accepted the priority, awaits no
     * callback, and gives false with no handle.
     */
    suspend fun requestConnectionPriority(priority: ConnectionPriority): Boolean =
        gatt?.requestConnectionPriority(priority.value) ?: false

    suspend fun setPreferredPhy(txPhy: PhyType, rxPhy: PhyType, options: PhyOptions) {
        // The PhyUpdated result is discarded, so the call only waits for that answer or for the
        // timeout; with no handle it ends at once.
        request({ it as? PhyUpdated }) {
            gatt?.setPreferredPhy(txPhy.mask, rxPhy.mask, options.value) ?: throw GattException(GattStatus.CONNECTION_CANCELLED)
        }
    }

    override fun toString(): String = "BluetoothPeripheral($address)"
}
