/*
 * Auto-connects each peripheral a scan finds after clearing its address from the manager's
 * reconnect, unconnected and scanned maps, then cancels scope once no reconnect addresses remain.
 */
package com.dorsavia.turboconnect.bluetooth.central

import kotlinx.coroutines.cancel
import com.dorsavia.turboconnect.pubsub.PeripheralFound
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class PeripheralFoundCollector(
	private val manager: BluetoothCentralManager,
	private val scope: CoroutineScope
) : FlowCollector<PeripheralFound> {

	override suspend fun emit(value: PeripheralFound) {
		value.peripheral.let { peripheral ->
			manager.reconnectPeripheralAddresses.remove(peripheral.address)
			manager.unconnectedPeripherals.remove(peripheral.address)
			manager.scannedPeripherals.remove(peripheral.address)
			manager.autoConnectPeripheral(peripheral)
		}

		// This check runs only after a find, so finding the last outstanding address ends the
		// search by cancelling scope.
		if (manager.reconnectPeripheralAddresses.isEmpty()) {
			// we are done
			scope.cancel()
		}
	}
}
