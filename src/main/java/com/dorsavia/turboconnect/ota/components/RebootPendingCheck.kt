/*
 * True while no peripheral controller is present; opposite of rebootCompletedCheck.
 */
package com.dorsavia.turboconnect.ota.components

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController

internal fun BluetoothPeripheralController?.rebootPendingCheck() = this == null
