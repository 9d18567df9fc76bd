/*
 * Narrows an untyped flow to PeripheralFound; every collect call collects upstream again, wrapping
 * the caller's collector in a PeripheralFoundFilterCollector.
 */
package com.dorsavia.turboconnect.bluetooth.central

import com.dorsavia.turboconnect.pubsub.PeripheralFound
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PeripheralFoundFilterFlow(
	private val upstream: Flow<Any?>
) : Flow<PeripheralFound> {

	override suspend fun collect(collector: FlowCollector<PeripheralFound>) {
		upstream.collect(PeripheralFoundFilterCollector(collector))
	}
}
