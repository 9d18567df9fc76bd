/*
 * Each upstream Resource<String> becomes one MotorSerialNumber state, emitted in arrival order;
 * collection ends only when the upstream flow ends.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MotorSerialNumberFlow(
    private val upstream: Flow<Resource<String>>
) : Flow<BikeStatusState.MotorSerialNumber> {
    override suspend fun collect(collector: FlowCollector<BikeStatusState.MotorSerialNumber>) {
        upstream.collect { serialNumber ->
            collector.emit(BikeStatusState.MotorSerialNumber(serialNumber))
        }
    }
}
