/*
 * Wraps a downstream collector so that only Resource.Success values reach it.
 */
package com.dorsavia.sensors

import app.bike.Resource
import kotlinx.coroutines.flow.FlowCollector

// Forwards only successful results downstream.
internal class ApplyMetricCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any other value, null included, is dropped and nothing is emitted in its place.
        if (value is Resource.Success<*>) downstream.emit(value)
    }
}
