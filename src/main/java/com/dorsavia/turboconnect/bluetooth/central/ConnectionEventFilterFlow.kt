/*
 * Narrows an untyped flow to ConnectionEvent; every collect call collects upstream again, wrapping
 * the caller's collector in a ConnectionEventFilterCollector.
 */
package com.dorsavia.turboconnect.bluetooth.central

import com.dorsavia.turboconnect.bluetooth.peripheral.ConnectionEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionEventFilterFlow(
	private val upstream: Flow<Any?>
) : Flow<ConnectionEvent> {

	override suspend fun collect(collector: FlowCollector<ConnectionEvent>) {
		upstream.collect(ConnectionEventFilterCollector(collector))
	}
}
