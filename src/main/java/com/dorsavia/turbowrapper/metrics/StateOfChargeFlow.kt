/*
 * Adapts a state-of-charge flow to battery resources: collecting it collects the source and emits,
 * one for one and in order, each item mapped through StateOfChargeMapper.
 */
package com.dorsavia.turbowrapper.metrics

import app.bike.BatteryStateOfCharge
import app.bike.Resource
import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StateOfChargeFlow(private val source: Flow<Resource<StateOfChargeInfo>>) : Flow<Resource<BatteryStateOfCharge>> {
    override suspend fun collect(collector: FlowCollector<Resource<BatteryStateOfCharge>>) {
        source.collect {
            collector.emit(it.map(StateOfChargeMapper))
        }
    }
}
