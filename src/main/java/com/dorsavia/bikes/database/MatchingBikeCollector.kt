/*
 * Matches each upstream mower connection event against a fixed list of known bikes and forwards
 * the repository's mapped result. Events that match no bike are dropped.
 */
package com.dorsavia.bikes.database

import app.bike.MowerConnectionState
import kotlinx.coroutines.flow.FlowCollector

class MatchingBikeCollector(
    private val collector: FlowCollector<com.dorsavia.bikes.database.BikeConnectionState>,
    private val bikes: List<Bike>,
    private val repository: BikeRepository
) : FlowCollector<MowerConnectionState> {

    override suspend fun emit(value: MowerConnectionState) {
        // Known bike whose trimmed serial number matches the event's, ignoring case
        val bike = bikes.firstOrNull {
            // Only the known bike's serial is trimmed, so " AB12 " matches an event serial of
            // "ab12". If several bikes match, the first one in list order wins.
            it.serialNumber.trim().equals(
                value.sourceBike.serialNumber,
                ignoreCase = true
            )
        }

        val result = bike?.let { b ->
            repository.mapBehaviorResult(
                value,
                b)
        }

        // The result is null when no bike matched, so unmatched events emit nothing downstream.
        if (result != null) {
            collector.emit(result)
        }
    }
}
