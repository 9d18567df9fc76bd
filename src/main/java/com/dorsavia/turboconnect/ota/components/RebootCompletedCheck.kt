/*
 * True when a peripheral controller is present; opposite of rebootPendingCheck.
 */
package com.dorsavia.turboconnect.ota.components

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController

internal fun BluetoothPeripheralController?.rebootCompletedCheck() = this != null
