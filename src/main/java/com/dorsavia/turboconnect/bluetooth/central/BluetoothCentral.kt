package com.dorsavia.turboconnect.bluetooth.central

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothCentralEvent
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.bluetooth.peripheral.ConnectFailed
import com.dorsavia.turboconnect.bluetooth.peripheral.Connected
import com.dorsavia.turboconnect.bluetooth.peripheral.ConnectionFailedException
import com.dorsavia.turboconnect.bluetooth.peripheral.ControllerFactory
import com.dorsavia.turboconnect.bluetooth.peripheral.Disconnected
import com.dorsavia.turboconnect.bluetooth.peripheral.HciStatus
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeInfo
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.InternalKnownBike
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.pubsub.BluetoothStateOff
import com.dorsavia.turboconnect.pubsub.BluetoothStateOn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch

/**
 * The SDK's Bluetooth central: the central manager's peripherals, scans and adapter state as one
 * event flow, and connections that end in a bike-identified controller.
 */
class BluetoothCentral internal constructor(
    context: Context,
    dispatchers: DispatcherProvider,
    private val controllerFactory: ControllerFactory
) {
    private companion object {
        val FINAL_FAILURES = listOf(HciStatus.CONNECTION_FAILED_ESTABLISHMENT, HciStatus.CONNECTION_TERMINATED_BY_LOCAL_HOST)
    }

    private val manager = BluetoothCentralManager(context, dispatchers)
    private val scope = CoroutineScope(dispatchers.io + SupervisorJob())
    private val scanEvents = MutableSharedFlow<BluetoothCentralEvent>(extraBufferCapacity = 64)
    private var scanJob: Job? = null

    /** Adapter on/off changes and the events of the running scan */
    val centralFlow: Flow<BluetoothCentralEvent> = merge(
        manager.adapterStateFlow.mapNotNull { state ->
            when (state) {
                BluetoothAdapter.STATE_ON -> BluetoothStateOn
                BluetoothAdapter.STATE_OFF -> BluetoothStateOff
                else -> null
            }
        },
        scanEvents
    )

    val isBluetoothEnabled: Boolean get() = manager.isBluetoothEnabled()

    val connectedPeripherals: List<BluetoothPeripheral> get() = manager.getConnectedPeripherals()

    fun getPeripheral(device: BluetoothDevice): BluetoothPeripheral = manager.getPeripheral(device)

    fun getPeripheral(address: String): BluetoothPeripheral = manager.getPeripheral(address)

    fun scanForPeripherals() {
        scanJob?.cancel()
        scanJob = scope.launch { manager.scanForPeripherals().collect { scanEvents.emit(it) } }
    }

    fun stopScan() {
        scanJob?.cancel()
        scanJob = null
    }

    suspend fun cancelConnection(peripheral: BluetoothPeripheral) = manager.cancelConnection(peripheral)

    /**
     * Connects the peripheral, then builds its controller and runs the bike identification; the
     * controller is returned once the bike is identified.
     */
    suspend fun connectPeripheral(
        peripheral: BluetoothPeripheral,
        bikeInfo: BikeInfo,
        scope: CoroutineScope,
        allowConnectionWhenLocked: Boolean
    ): Result<BluetoothPeripheralController> =
        connect(peripheral)
            .thenSuspend { controllerFactory.controllerFor(peripheral, bikeInfo, scope, allowConnectionWhenLocked) }
            .thenSuspend { controller -> controller.runBikeIdentification().then { Success(controller) } }

    /**
     * Connects a bike whose firmware is being updated; no OTA check stands in the way.
     */
    internal suspend fun otaConnect(bike: InternalKnownBike, controllerScope: CoroutineScope): Result<BluetoothPeripheralController> {
        val peripheral = getPeripheral(bike.address)
        return connect(peripheral)
            .thenSuspend { controllerFactory.otaControllerFor(peripheral, bike.bikeInfo, controllerScope) }
            .thenSuspend { controller -> controller.runBikeIdentification().then { Success(controller) } }
    }

    /**
     * Asks the manager to connect and waits for the attempt to end: Connected, or the status of
     * the failure.
     */
    private suspend fun connect(peripheral: BluetoothPeripheral): Result<BluetoothPeripheral> = try {
        // The manager retries a failed attempt once unless the stack refused it outright, so
        // only the failure that ends the attempt counts
        var failures = 0
        peripheral.eventFlow
            .onSubscription { manager.connectPeripheral(peripheral) }
            .first {
                it is Connected || it is Disconnected ||
                    (it is ConnectFailed && (++failures > 1 || it.status in FINAL_FAILURES))
            }
            .let { event ->
                when (event) {
                    is ConnectFailed -> Failure(ConnectionFailedException(event.status))
                    is Disconnected -> Failure(ConnectionFailedException(event.status))
                    else -> Success(peripheral)
                }
            }
    } catch (e: IllegalArgumentException) {
        Log.e("connect to ${peripheral.address} refused: ${e.localizedMessage}")
        Failure(e)
    }
}
