/*
 * Moves a peripheral from the manager's scanned map into its unconnected map, then auto-connects
 * it directly if cached, otherwise by scanning for its address.
 */
package com.dorsavia.turboconnect.bluetooth.central

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral
import com.dorsavia.turboconnect.log.Log
import kotlinx.coroutines.CoroutineScope

internal suspend fun autoConnectPeripheralBlock(
	manager: BluetoothCentralManager,
	peripheral: BluetoothPeripheral,
	scope: CoroutineScope
) {
	manager.scannedPeripherals.remove(peripheral.address)
	manager.unconnectedPeripherals[peripheral.address] = peripheral

	if (!peripheral.isCached) {
		Log.d(
		    "peripheral with address '${peripheral.address}' not in Bluetooth cache, auto-connecting by " +
		        "scanning"
		)
		// Suspends while collecting only the PeripheralFound results of the address scan; the
		// collector cancels scope once no reconnect addresses remain.
		PeripheralFoundFilterFlow(manager.autoConnectPeripheralByScan(peripheral.address))
		    .collect(PeripheralFoundCollector(manager, scope))
	} else {
		peripheral.autoConnect()
	}
}
