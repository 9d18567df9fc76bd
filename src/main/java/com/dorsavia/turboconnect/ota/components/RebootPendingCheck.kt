package com.dorsavia.turboconnect.ota.components

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController

/**
 * The controller being null means the device has not come back yet.
 */
suspend inline fun BluetoothPeripheralController?.rebootPendingCheck() = this == null
