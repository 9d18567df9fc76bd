/*
 * Starts an auto-connect when collection of the peripheral's event flow begins, then hands each
 * ConnectionEvent from that flow to the manager.
 */
package com.dorsavia.turboconnect.bluetooth.central

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onStart

internal suspend fun CoroutineScope.autoConnectPeripheralEvents(
	manager: BluetoothCentralManager,
	peripheral: BluetoothPeripheral
) {
	ConnectionEventFilterFlow(
	    peripheral
	        .eventFlow
	        .onStart { autoConnectPeripheralBlock(manager, peripheral, this@autoConnectPeripheralEvents) }
	).collect(ConnectionEventCollector(manager))
}
