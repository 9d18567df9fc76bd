/*
 * Waits the given number of seconds and then, unless the coroutine was cancelled, logs a timeout
 * and passes the peripheral's bike to the manager's timeout-disconnect handling. It then cancels
 * the connection if the central doesn't list the peripheral as connected.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral
import com.dorsavia.turboconnect.log.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class ConnectionTimeoutWatcher(
    private val timeoutSeconds: Int,
    private val peripheral: BluetoothPeripheral,
    private val manager: BluetoothManager,
) {
    suspend fun CoroutineScope.watch() {
        // The Long literal keeps the millisecond value in Long, so 30 seconds becomes a 30000 ms
        // delay.
        delay(timeoutSeconds * 1000L)

        if (!isActive) return

        Log.i("Connection timeout for ${peripheral.name} after ${(timeoutSeconds * 1000L) / 1000} seconds")
        val bikeInfo = manager.findBikeForPeripheral(peripheral)
        manager.handleTimeoutDisconnect(bikeInfo)

        if (!manager.bluetoothCentral.connectedPeripherals.contains(peripheral)) {
            manager.bluetoothCentral.cancelConnection(peripheral)
        }
    }
}
