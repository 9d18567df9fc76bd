package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow transformer, passes through only connected states of the connection state flow
 */
class BikeFirmwareStatusFlow(
    private val upstream: Flow<BikeConnectionState>
) : Flow<BikeConnectionState> {

    /**
     * Filtering happens per collection; nothing is cached between collectors.
     */
    override suspend fun collect(collector: FlowCollector<BikeConnectionState>) {
        upstream.collect(BikeFirmwareStatusCollector(collector))
    }

}
