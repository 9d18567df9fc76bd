/*
 * Watches a Bluetooth controller's connection events and, on a disconnect, replaces the controller
 * with a fresh OTA connection. The old controller scope is cancelled and the manager's controller
 * flow is set to null before reconnecting, so collectors see no controller during the gap. A new
 * scope with its own SupervisorJob and logging handler backs the new connection. On success the
 * new controller is published and setupReconnectJob is called for it, so the same watch is
 * attached to each new connection.
 */
package com.dorsavia.turboconnect.ota

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.coroutines.loggingExceptionHandler
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.InternalKnownBike
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.pubsub.PeripheralConnectionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

internal class ReconnectJobCoroutine(
    private val manager: OtaManager,
    private val controller: BluetoothPeripheralController,
    private val bike: InternalKnownBike,
    private val controllerScope: CoroutineScope
) {

    suspend fun run() {
        controller.connectionFlow.collect { stateEvent ->
            Log.i("OTA reconnect job got event: $stateEvent")

            // Only a disconnect starts a reconnect; other events are ignored.
            if (stateEvent.peripheralConnectionStatus != PeripheralConnectionStatus.DISCONNECTED) return@collect

            controllerScope.cancel()

            manager.peripheralControllerFlow.emit(null)
            Log.d("OTA reconnecting: $controller")

            // A SupervisorJob keeps one failing child from cancelling the rest of the new
            // controller's work.
            val newControllerScope = CoroutineScope(
                manager.dispatchers.default + SupervisorJob() + loggingExceptionHandler
            )
            val newController: Result<BluetoothPeripheralController> =
                manager.central.otaConnect(
                    bike = bike, controllerScope = newControllerScope
                )

            newController.thenSuspend { newController ->
                manager.peripheralControllerFlow.emit(newController)

                manager.setupReconnectJob(
                    peripheralController = newController, bike = bike, controllerScope = newControllerScope
                )

                Success()
            }
        }
    }
}
