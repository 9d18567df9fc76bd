/*
 * Wraps each Boolean from the upstream flow in MoreInfoEnabled and re-emits it; each collection of
 * this flow collects the upstream anew through a private forwarding collector.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import com.dorsavia.android.ui.viewmodels.bikes.status.BikeStatusState2.MoreInfoEnabled
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MoreInfoEnabledFlow(private val upstream: Flow<Boolean>) : Flow<MoreInfoEnabled> {
    override suspend fun collect(collector: FlowCollector<MoreInfoEnabled>) {
        upstream.collect(MoreInfoEnabledCollector(collector))
    }

    private class MoreInfoEnabledCollector(private val collector: FlowCollector<MoreInfoEnabled>) : FlowCollector<Boolean> {
        /**
         * Returns only after the downstream has handled the value, so the upstream waits for it.
         */
        override suspend fun emit(value: Boolean) = collector.emit(MoreInfoEnabled(value))
    }
}
