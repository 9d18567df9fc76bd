package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector, sends Connected states and drops all others
 */
class BikeFirmwareStatusCollector(
    private val downstream: FlowCollector<BikeConnectionState>
) : FlowCollector<BikeConnectionState> {

    /**
     * Dropped states produce no emission at all, so downstream may see long gaps while the bike is
     * disconnected.
     */
    override suspend fun emit(value: BikeConnectionState) {
        // only connected states are passed on
        if (value is BikeConnectionState.Connected) {
            downstream.emit(value)
        }
    }

}
