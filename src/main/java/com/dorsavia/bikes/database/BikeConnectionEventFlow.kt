/*
 * Turns each connection-state event for one bike into a BikeConnectionState and sends it upstream,
 * with the repository mapping the events that match.
 */
package com.dorsavia.bikes.database

import app.bike.DisconnectReason
import app.bike.MowerConnectionState
import kotlinx.coroutines.flow.FlowCollector

class BikeConnectionEventFlow(
    private val upstream: FlowCollector<BikeConnectionState>,
    private val bike: Bike,
    private val repository: BikeRepository,
) : FlowCollector<MowerConnectionState?> {
    override suspend fun emit(value: MowerConnectionState?) {
        // Events that belong to another bike are dropped
        val connectionState = when {
            // A null event is reported as a disconnect on request.
            value == null -> BikeConnectionState.Disconnected(bike, DisconnectReason.ON_REQUEST)
            // Only the stored serial is trimmed before the case-insensitive match, so "AB12"
            // matches a stored "ab12 ".
            !value.sourceBike.serialNumber.equals(bike.serialNumber.trim(), ignoreCase = true) -> null
            else -> repository.mapBehaviorResult(value, bike)
        }
        connectionState?.let { upstream.emit(connectionState) }
    }
}
