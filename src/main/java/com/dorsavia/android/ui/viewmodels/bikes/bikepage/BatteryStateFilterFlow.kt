package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Narrows a nullable connection-state stream to Connected values only, so collectors never see
 * null or other states.
 */
class BatteryStateFilterFlow(
    private val source: Flow<BikeConnectionState?>,
) : Flow<BikeConnectionState.Connected> {
    override suspend fun collect(collector: FlowCollector<BikeConnectionState.Connected>) {
        source.collect(BatteryStateFilterCollector(collector))
    }

    class BatteryStateFilterCollector(
        private val downstream: FlowCollector<BikeConnectionState.Connected>,
    ) : FlowCollector<BikeConnectionState?> {
        override suspend fun emit(value: BikeConnectionState?) {
            // Null and every non-Connected state are dropped silently rather than emitted.
            if (value is BikeConnectionState.Connected) {
                downstream.emit(value)
            }
        }
    }
}
