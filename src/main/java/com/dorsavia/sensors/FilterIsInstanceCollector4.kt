/*
 * Forwards each emitted value that is a Resource.Success to the wrapped downstream collector and
 * drops every other value.
 */
package com.dorsavia.sensors

import app.bike.Resource
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceCollector4<T>(
    private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The star projection checks only the class, so a Success of any payload type passes,
        // while null fails the check.
        if (value is Resource.Success<*>) {
            downstream.emit(value)
        }
    }
}
