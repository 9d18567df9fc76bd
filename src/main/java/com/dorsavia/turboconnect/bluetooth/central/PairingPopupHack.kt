/*
 * Waits one second, logs, and then cancels any device discovery running on the manager's Bluetooth
 * adapter.
 */
package com.dorsavia.turboconnect.bluetooth.central

import android.annotation.SuppressLint
import com.dorsavia.turboconnect.log.Log
import kotlinx.coroutines.delay

@SuppressLint("MissingPermission")
internal suspend fun PairingPopupHack(manager: BluetoothCentralManager) {
    delay(1000L)
    Log.d("popup hack completed")
    manager.bluetoothAdapter.cancelDiscovery()
}
