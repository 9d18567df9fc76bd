/*
 * Turns an untyped stream of Resource values into DisplayHardwareNumber results, one per upstream
 * value. Each collect starts a fresh upstream collection through the nested collector, which wraps
 * every value it receives.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HmiHardwareVersionFlow(private val upstream: Flow<Resource<*>>) : Flow<BikeStatusState.DisplayHardwareNumber> {
    override suspend fun collect(collector: FlowCollector<BikeStatusState.DisplayHardwareNumber>) {
        upstream.collect(HmiHardwareVersionCollector(collector))
    }

    class HmiHardwareVersionCollector<T>(

        private val collector: FlowCollector<BikeStatusState.DisplayHardwareNumber>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Only the Resource class is checked at runtime here. The String type argument is
            // erased, so the payload type is taken as the upstream gives it.
            collector.emit(
                BikeStatusState.DisplayHardwareNumber(
                    value as Resource<String>
                )
            )
        }

    }
}
