/*
 * Wraps the downstream collector so that each AssistInfo resource from source is run through
 * Resource.map with AssistInfoMapper and passed on at once, in order, with no buffering and no
 * extra coroutine.
 */
package com.dorsavia.turbowrapper.metrics

import app.bike.BikeAssistInfo
import app.bike.Resource
import com.dorsavia.turboconnect.model.diagnose.AssistInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedResultFlow(val source: Flow<Resource<AssistInfo>>) : Flow<Resource<out BikeAssistInfo>> {
    override suspend fun collect(collector: FlowCollector<Resource<out BikeAssistInfo>>) {
        source.collect(MappedResultCollector(collector))
    }

    class MappedResultCollector(
        val collector: FlowCollector<Resource<out BikeAssistInfo>>
    ) : FlowCollector<Resource<AssistInfo>> {
        override suspend fun emit(value: Resource<AssistInfo>) {
            collector.emit(value.map(AssistInfoMapper))
        }
    }
}
