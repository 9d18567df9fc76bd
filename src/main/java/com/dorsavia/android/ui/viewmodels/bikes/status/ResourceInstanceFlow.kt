/*
 * Passes through only Success resources from the source flow each time it is collected, and drops
 * everything else.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResourceInstanceFlow(
    private val source: Flow<Resource<*>>
) : Flow<Resource<*>> {

    override suspend fun collect(collector: FlowCollector<Resource<*>>) {
        source.collect(ResourceInstanceCollector(collector))
    }

    class ResourceInstanceCollector(
        private val downstream: FlowCollector<Resource<*>>
    ) : FlowCollector<Resource<*>?> {

        override suspend fun emit(value: Resource<*>?) {
            // The is-check is false for null as well, so null values are dropped along with every
            // non-Success resource.
            if (value is Resource.Success<*>) {
                downstream.emit(value)
            }
        }
    }
}
