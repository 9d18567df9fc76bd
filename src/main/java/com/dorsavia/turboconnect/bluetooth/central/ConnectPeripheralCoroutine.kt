/*
 * Starts a direct connect after moving the peripheral from the manager's scanned map into its
 * unconnected map.
 */
package com.dorsavia.turboconnect.bluetooth.central

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral
import com.dorsavia.turboconnect.log.Log

internal fun connectPeripheralCoroutine(
	manager: BluetoothCentralManager,
	peripheral: BluetoothPeripheral
) {
	// An uncached peripheral is only warned about; the connect is still attempted.
	if (!peripheral.isCached) {
		Log.w(
			"peripheral with address '${peripheral.address}' is not in the Bluetooth cache, hence connection may fail"
		)
	}
	manager.scannedPeripherals.remove(peripheral.address)
	manager.unconnectedPeripherals[peripheral.address] = peripheral
	peripheral.connect()
}
