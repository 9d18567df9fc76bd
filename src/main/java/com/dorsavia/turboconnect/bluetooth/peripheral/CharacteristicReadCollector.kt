/*
 * Wraps a downstream collector and passes on only CharacteristicRead values, silently dropping
 * every other emitted value.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import kotlinx.coroutines.flow.FlowCollector

internal class CharacteristicReadCollector<T>(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is CharacteristicRead) {
            collector.emit(value = value)
        }
    }
}
