/*
 * Asks the given peripheral to cancel its connection; none of the manager's maps are changed.
 */
package com.dorsavia.turboconnect.bluetooth.central

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral

internal fun cancelConnectionCoroutine(unconnectedPeripheral: BluetoothPeripheral) {
	unconnectedPeripheral.cancelConnection()
}
