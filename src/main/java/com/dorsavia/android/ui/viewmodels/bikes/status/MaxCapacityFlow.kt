/*
 * Turns an untyped stream of Resource values into BatteryExtenderMaxCapacity results, one per
 * upstream value. Each collect starts a fresh upstream collection through the nested collector,
 * which wraps every value it receives.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MaxCapacityFlow(private val upstream: Flow<Resource<*>>) : Flow<BikeStatusState.BatteryExtenderMaxCapacity> {
    override suspend fun collect(collector: FlowCollector<BikeStatusState.BatteryExtenderMaxCapacity>) {
        upstream.collect(MaxCapacityCollector(collector))
    }

    class MaxCapacityCollector<T>(

        private val collector: FlowCollector<BikeStatusState.BatteryExtenderMaxCapacity>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Only the Resource class is checked at runtime here. The Int type argument is erased,
            // so the payload type is taken as the upstream gives it.
            collector.emit(
                BikeStatusState.BatteryExtenderMaxCapacity(
                    value as Resource<Int>
                )
            )
        }

    }
}
