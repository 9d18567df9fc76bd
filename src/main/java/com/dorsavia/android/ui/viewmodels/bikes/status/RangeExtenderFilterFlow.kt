/*
 * Wraps a ResourceInstanceFlow and forwards only successful Boolean resources whose data is true,
 * so collectors see positive readings only.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RangeExtenderFilterFlow(
    private val source: ResourceInstanceFlow
) : Flow<Resource.Success<Boolean>> {

    override suspend fun collect(collector: FlowCollector<Resource.Success<Boolean>>) {
        source.collect(RangeExtenderFilterCollector(collector))
    }

    class RangeExtenderFilterCollector(
        private val downstream: FlowCollector<Resource.Success<Boolean>>
    ) : FlowCollector<Resource<*>?> {

        override suspend fun emit(value: Resource<*>?) {
            // The cast relies on the source passing on only Success values; a false reading is
            // dropped without being forwarded.
            val success = value as Resource.Success<Boolean>
            if (success.data) {
                downstream.emit(success)
            }
        }
    }
}
