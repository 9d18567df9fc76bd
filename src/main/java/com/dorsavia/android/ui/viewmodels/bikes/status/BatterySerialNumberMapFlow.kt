package com.dorsavia.android.ui.viewmodels.bikes.status

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that wraps each value of a flow in a [BatteryStatusState.BatteryPrimarySerialNumber].
 *
 * @property upstream The upstream flow to get the [Resource]s data from.
 */
class BatterySerialNumberMapFlow(private val upstream: Flow<Resource<*>>) : Flow<BikeStatusState.BatteryPrimarySerialNumber> {
    /**
     * Adapts the downstream collector so each upstream Resource is wrapped before it is passed on;
     * nothing is filtered or dropped.
     */
    class MappingCollector(private val collector: FlowCollector<BikeStatusState.BatteryPrimarySerialNumber>) : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            @Suppress("UNCHECKED_CAST")
            val serialNumber = BikeStatusState.BatteryPrimarySerialNumber(value as Resource<String>)
            collector.emit(serialNumber)
        }
    }

    override suspend fun collect(collector: FlowCollector<BikeStatusState.BatteryPrimarySerialNumber>) {
        // Collection is cold: every collect call starts a fresh upstream collection with its own
        // MappingCollector.
        upstream.collect(MappingCollector(collector))
    }
}
