/*
 * Terminal collector that hands every ConnectionEvent it receives to the manager's process method,
 * one at a time, in flow order.
 */
package com.dorsavia.turboconnect.bluetooth.central

import com.dorsavia.turboconnect.bluetooth.peripheral.ConnectionEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionEventCollector(private val manager: BluetoothCentralManager) :
	FlowCollector<ConnectionEvent> {
	override suspend fun emit(value: ConnectionEvent) {
		manager.process(value)
	}
}
