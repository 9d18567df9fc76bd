/*
 * Drives a peripheral controller's connection flow until an update arrives that should end the
 * session. Each earlier update goes to the manager. A CONNECTED update also cancels the
 * pre-connect job and publishes the controller as Success. The ending update is emitted and taken
 * by firstOrNull. Only after the new scope is cancelled is that update processed.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.bluetooth.peripheral.HciStatus
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.KnownBike
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.pubsub.PeripheralConnectionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.transformWhile

internal class PeripheralConnectionCollector(
    private val controller: BluetoothPeripheralController,
    private val manager: BluetoothManager,
    private val preConnectJob: Job,
    private val autoUnlock: Boolean?,
    private val newScope: CoroutineScope,
) {
    suspend fun collect() {
        // Handles updates until a disconnect ends processing; that update is emitted and returned
        val disconnectUpdate =
            controller.connectionFlow.transformWhile {
                val isDisconnectEvent =
                    it.peripheralConnectionStatus == PeripheralConnectionStatus.DISCONNECTED
                val isLevoPowerOff =
                    (manager.connectionPublisher.value?.bike as? KnownBike)?.bikeType == BikeType.LEVO1 &&
                        it.hciStatus == HciStatus.REMOTE_DEVICE_TERMINATED_CONNECTION_POWER_OFF
                // A disconnect keeps processing going only for a LEVO1 bike whose HCI status
                // reports a remote power-off. Any other disconnect stops the flow.
                val shouldProcessEvents = !(isDisconnectEvent && !isLevoPowerOff)

                Log.d("Should keep processing events: $shouldProcessEvents")
                if (shouldProcessEvents) {
                    if (it.peripheralConnectionStatus == PeripheralConnectionStatus.CONNECTED) {
                        preConnectJob.cancel(null)
                        manager.controllerFlow.value = Success(controller)
                    }
                    manager.processPeripheralStateUpdate(it, autoUnlock = autoUnlock)
                } else {
                    emit(it)
                }
                // Returning false after the emit completes transformWhile, so firstOrNull returns
                // this update. If the flow ends without such an update, the result is null and
                // nothing is cancelled.
                shouldProcessEvents
            }.firstOrNull()

        disconnectUpdate?.let {
            Log.d("Cancelling processing events: $it")
            newScope.cancel(null)
            manager.processPeripheralStateUpdate(it)
        }
    }
}
