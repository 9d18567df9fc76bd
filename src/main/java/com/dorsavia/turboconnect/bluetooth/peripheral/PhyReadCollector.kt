/*
 * Wraps a downstream collector and forwards only PhyRead values, silently discarding all other
 * emitted values.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import kotlinx.coroutines.flow.FlowCollector

internal class PhyReadCollector<T>(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is PhyRead) {
            collector.emit(value = value)
        }
    }
}
