/*
 * Passes only ConnectionEvent values downstream; nulls and values of other types are dropped
 * without error.
 */
package com.dorsavia.turboconnect.bluetooth.central

import com.dorsavia.turboconnect.bluetooth.peripheral.ConnectionEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionEventFilterCollector(
	private val downstream: FlowCollector<ConnectionEvent>
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		if (value is ConnectionEvent) {
			downstream.emit(value)
		}
	}
}
