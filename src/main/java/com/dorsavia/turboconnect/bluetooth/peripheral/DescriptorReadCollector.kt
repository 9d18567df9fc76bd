/*
 * Wraps a downstream collector and passes on only DescriptorWasRead values, silently dropping any
 * other emitted value.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import kotlinx.coroutines.flow.FlowCollector

internal class DescriptorReadCollector<T>(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is DescriptorWasRead) {
            collector.emit(value = value)
        }
    }
}
