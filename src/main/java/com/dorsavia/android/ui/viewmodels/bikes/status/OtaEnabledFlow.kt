/*
 * Maps an upstream Boolean flow to BikeFirmwareUpdateEnabled states: collect hands the upstream a
 * private collector that wraps each value and passes it to the downstream collector one for one
 * and in order, with no filtering or deduplication.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import com.dorsavia.android.ui.viewmodels.bikes.status.BikeStatusState2.BikeFirmwareUpdateEnabled
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OtaEnabledFlow(private val upstream: Flow<Boolean>) : Flow<BikeFirmwareUpdateEnabled> {
    override suspend fun collect(collector: FlowCollector<BikeFirmwareUpdateEnabled>) {
        upstream.collect(OtaEnabledCollector(collector))
    }

    private class OtaEnabledCollector(private val collector: FlowCollector<BikeFirmwareUpdateEnabled>)
        : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) = collector.emit(BikeFirmwareUpdateEnabled(value))
    }
}
