/*
 * Turns a stream of resource-wrapped state-of-charge readings into a stream of bare readings,
 * dropping any resource that carries no value.
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

import app.bike.BatteryStateOfCharge
import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BatteryLevelFlow(private val upstream: Flow<Resource<BatteryStateOfCharge>>) :
    Flow<BatteryStateOfCharge> {
    override suspend fun collect(collector: FlowCollector<BatteryStateOfCharge>) {
        // Each collect starts its own upstream collection, so every collector gets its own
        // upstream run.
        upstream.collect(BatteryLevelCollector<Any?>(collector))
    }

    private class BatteryLevelCollector<T>(private val collector: FlowCollector<BatteryStateOfCharge>) :
        FlowCollector<Resource<BatteryStateOfCharge>> {
        override suspend fun emit(value: Resource<BatteryStateOfCharge>) {
            // When valueOrNull gives null, nothing is emitted at all rather than a null reading.
            value.valueOrNull()?.let { soc ->
                collector.emit(soc)
            }
        }
    }
}
