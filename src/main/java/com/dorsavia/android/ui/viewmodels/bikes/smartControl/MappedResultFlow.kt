/*
 * Re-emits each i_2 value from the upstream flow as a BatteryRangeUpdated event, by collecting the
 * upstream through MappedCollector whenever this flow is collected.
 */
package com.dorsavia.android.ui.viewmodels.bikes.smartControl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import yc.i_2

class MappedResultFlow(private val upstream: Flow<i_2>) : Flow<SmartControlEvent.BatteryRangeUpdated> {
    override suspend fun collect(collector: FlowCollector<SmartControlEvent.BatteryRangeUpdated>) {
        upstream.collect(MappedCollector(collector))
    }

    class MappedCollector<T>(private val collector: FlowCollector<SmartControlEvent.BatteryRangeUpdated>) : FlowCollector<T> {
        /**
         * Exactly one event per value, in upstream order.
         */
        override suspend fun emit(value: T) = collector.emit(SmartControlEvent.BatteryRangeUpdated(value as i_2))
    }
}
