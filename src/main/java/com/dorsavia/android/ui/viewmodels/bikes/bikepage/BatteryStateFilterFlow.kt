package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Narrows a nullable connection-state stream to Connected2 values only, so collectors never see
 * null or other states.
 */
class BatteryStateFilterFlow(
    private val source: Flow<BikeConnectionState?>,
) : Flow<BikeConnectionState.Connected2> {
    override suspend fun collect(collector: FlowCollector<BikeConnectionState.Connected2>) {
        source.collect(BatteryStateFilterCollector(collector))
    }

    class BatteryStateFilterCollector(
        private val downstream: FlowCollector<BikeConnectionState.Connected2>,
    ) : FlowCollector<BikeConnectionState?> {
        override suspend fun emit(value: BikeConnectionState?) {
            // Null and every non-Connected2 state are dropped silently rather than emitted.
            if (value is BikeConnectionState.Connected2) {
                downstream.emit(value)
            }
        }
    }
}
