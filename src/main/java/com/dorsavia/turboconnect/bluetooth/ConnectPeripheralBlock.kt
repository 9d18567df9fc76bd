/*
 * Connects to a peripheral as a suspending block run in a caller's scope. Before connecting, it
 * launches a watcher on the peripheral's connection events. The first event that passes
 * DisconnectEventFilter cancels newScope and reports DISCONNECTED with an HCI status, passing
 * firstConnect along. It then asks the central to connect, using the given bikeInfo or the
 * manager's lookup. It chains success and failure handlers and stores the final value in
 * manager.controllerFlow. The watcher job is passed to the success handler, which also receives
 * the caller's scope, autoUnlock and newScope.
 */
package com.dorsavia.turboconnect.bluetooth

import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.cancel

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral
import com.dorsavia.turboconnect.bluetooth.peripheral.ConnectFailed
import com.dorsavia.turboconnect.bluetooth.peripheral.ConnectionEvent
import com.dorsavia.turboconnect.bluetooth.peripheral.Disconnected
import com.dorsavia.turboconnect.bluetooth.peripheral.HciStatus
import com.dorsavia.turboconnect.model.BikeInfo
import com.dorsavia.turboconnect.model.catchSuspend
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.pubsub.PeripheralConnectionStatus
import com.dorsavia.turboconnect.pubsub.PeripheralStateUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull

internal class ConnectPeripheralBlock(
    private val manager: BluetoothManager,
    private val peripheral: BluetoothPeripheral,
    private val bikeInfo: BikeInfo?,
    private val newScope: CoroutineScope,
    private val allowConnectionWhenLocked: Boolean,
    private val firstConnect: Boolean,
    private val autoUnlock: Boolean?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit {
        // The watcher is launched before connectPeripheral so events raised while connecting are
        // observed. firstOrNull means it reacts at most once, and not at all if the flow ends
        // without a matching event.
        val preConnectJob = scope.launch {
            peripheral.eventFlow.filterIsInstance<ConnectionEvent>().transformWhile(DisconnectEventFilter())
                .firstOrNull()?.let {
                    // Cancel the new scope and report a disconnect for the first matching connection event
                    val hciStatus = when (it) {
                        is ConnectFailed -> it.status ?: HciStatus.CONNECTION_FAILED_ESTABLISHMENT
                        is Disconnected -> it.status
                        else -> HciStatus.CONNECTION_FAILED_ESTABLISHMENT
                    }
                    // newScope is cancelled before the state update is sent, so work tied to this
                    // connection stops first.
                    newScope.cancel(null)
                    // A ConnectFailed without a status, or any other event kind, is reported as
                    // CONNECTION_FAILED_ESTABLISHMENT.
                    manager.processPeripheralStateUpdate(
                        PeripheralStateUpdate(
                            peripheral, PeripheralConnectionStatus.DISCONNECTED,
                            hciStatus
                        ),
                        firstConnect
                    )
                }
        }
        // The value written below is whatever the success or failure handler chain produces.
        val promise = manager.controllerFlow
        val central = manager.bluetoothCentral
        // A null bikeInfo falls back to manager.getBikeInfo for this peripheral.
        // allowConnectionWhenLocked is passed through unchanged.
        central.connectPeripheral(
            peripheral,
            bikeInfo ?: manager.getBikeInfo(peripheral),
            newScope,
            allowConnectionWhenLocked
        )
            .then(ConnectSuccessHandler(scope, manager, preConnectJob, autoUnlock, newScope))
            .catchSuspend(ConnectFailureHandler(peripheral, newScope, manager, firstConnect))
            .let { promise.value = it }
    }
}
