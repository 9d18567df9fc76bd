/*
 * Turns a RideStats flow into RideStatsResult actions, one per upstream value, collecting upstream
 * anew for each collector.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.repositories.RideStats
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RideIdMappingFlow(private val upstream: Flow<RideStats>) : Flow<RideDetailsAction.RideStatsResult> {
    override suspend fun collect(collector: FlowCollector<RideDetailsAction.RideStatsResult>) {
        // Upstream waits until the collector has handled each result.
        upstream.collect { rideStats ->
            collector.emit(RideDetailsAction.RideStatsResult(rideStats))
        }
    }
}
