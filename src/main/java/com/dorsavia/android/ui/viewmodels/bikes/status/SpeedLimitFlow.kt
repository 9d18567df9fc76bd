/*
 * Maps each resource from the source into a MotorSpeedLimit state whose data has been reduced to
 * its digits.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpeedLimitFlow(
    private val source: Flow<Resource<*>>
) : Flow<BikeStatusState.MotorSpeedLimit> {

    override suspend fun collect(collector: FlowCollector<BikeStatusState.MotorSpeedLimit>) {
        source.collect(SpeedLimitMapCollector(collector))
    }

    class SpeedLimitMapCollector(
        private val downstream: FlowCollector<BikeStatusState.MotorSpeedLimit>
    ) : FlowCollector<Resource<*>?> {

        override suspend fun emit(value: Resource<*>?) {
            // Assumes each value is a non-null Resource holding String data.
            val resource = value as Resource<String>
            // DigitsOnlyFilter is applied through the resource's map, so a text of "32 km/h" would
            // be filtered to "32".
            val speedLimit = BikeStatusState.MotorSpeedLimit(resource.map(DigitsOnlyFilter))
            downstream.emit(speedLimit)
        }
    }
}
