/*
 * Turns each upstream connection state into its connected bike or null, and collects upstream only
 * when this flow itself is collected.
 */
package com.dorsavia.bikes.database

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedBikeFlow(private val upstream:Flow<BikeConnectionState>): Flow<Bike?> {
	override suspend fun collect(collector:FlowCollector<Bike?>) {
		upstream.collect(MappedBikeCollector(collector))
	}
}
