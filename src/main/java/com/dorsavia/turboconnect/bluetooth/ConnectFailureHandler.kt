/*
 * Handles a failed peripheral connect. It turns the throwable into a DISCONNECTED state update,
 * cancels the scope made for that connection, hands the update to the manager and returns the
 * throwable wrapped in Failure.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral
import com.dorsavia.turboconnect.bluetooth.peripheral.HciStatus
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.pubsub.IdentificationFailure
import com.dorsavia.turboconnect.pubsub.PeripheralConnectionStatus
import com.dorsavia.turboconnect.pubsub.PeripheralStateUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class ConnectFailureHandler(
    private val peripheral: BluetoothPeripheral,
    private val newScope: CoroutineScope,
    private val manager: BluetoothManager,
    private val firstConnect: Boolean,
) : suspend (Throwable) -> Failure {
    override suspend fun invoke(e: Throwable): Failure {
        // An IdentificationFailure gives HciStatus.ERROR and is carried in the update; any other
        // throwable gives HciStatus.SUCCESS with no identification failure.
        val stateUpdate =
            (e as? IdentificationFailure)?.let {
                PeripheralStateUpdate(
                    peripheral,
                    PeripheralConnectionStatus.DISCONNECTED,
                    HciStatus.ERROR,
                    identificationFailure = it,
                )
            } ?: PeripheralStateUpdate(
                peripheral,
                PeripheralConnectionStatus.DISCONNECTED,
                HciStatus.SUCCESS,
            )
        // The connection scope is cancelled before the manager sees the update, and firstConnect
        // is passed along unchanged.
        newScope.cancel()
        manager.processPeripheralStateUpdate(stateUpdate, firstConnect)
        return Failure(e)
    }
}
