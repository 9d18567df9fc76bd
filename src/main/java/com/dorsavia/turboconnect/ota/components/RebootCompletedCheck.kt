package com.dorsavia.turboconnect.ota.components

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController

/**
 * A non-null controller means the device is reachable again.
 */
suspend inline fun BluetoothPeripheralController?.rebootCompletedCheck() = this != null
