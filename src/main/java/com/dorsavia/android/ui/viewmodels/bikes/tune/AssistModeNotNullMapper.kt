/*
 * Flow collector that unwraps each resource with valueOrNull and forwards only non-null results to
 * its downstream collector.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.bike.Resource
import kotlinx.coroutines.flow.FlowCollector

class AssistModeNotNullMapper(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        val resource = value.valueOrNull()
        if (resource != null) {
            downstream.emit(resource)
        }
    }
}
