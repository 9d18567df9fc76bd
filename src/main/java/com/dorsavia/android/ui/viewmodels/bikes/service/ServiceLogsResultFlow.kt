package com.dorsavia.android.ui.viewmodels.bikes.service

import com.dorsavia.networking.service.model.BikeServiceLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wrap the [ServiceLogsFlow] (which just returns a list of [BikeServiceLog]) into another flow object that wraps the items into
 * a [BikeServiceResult.ServiceLogs] for the main view model to process
 */
class ServiceLogsResultFlow(private val baseFlow: ServiceLogsFlow) : Flow<BikeServiceResult.ServiceLogs> {
    /**
     * Each list from the base flow becomes exactly one ServiceLogs result, in the same order.
     */
    override suspend fun collect(collector: FlowCollector<BikeServiceResult.ServiceLogs>) {
        baseFlow.collect(ServiceLogsResultCollector(collector))
    }

    /**
     * Kept as a collector instead of a map operator so that no elements are added, dropped or
     * reordered.
     */
    class ServiceLogsResultCollector(private val downstream: FlowCollector<BikeServiceResult.ServiceLogs>) : FlowCollector<List<BikeServiceLog>> {
        override suspend fun emit(value: List<BikeServiceLog>) {
            downstream.emit(BikeServiceResult.ServiceLogs(value))
        }

    }
}
