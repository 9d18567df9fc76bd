package com.dorsavia.turboconnect.bluetooth.peripheral

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [CharacteristicEvent]s and passes them downstream.
 * Non-characteristic events are silently discarded — no error state.
 */
class CharacteristicEventCollector(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Any> {
    /**
     * Anything that is not a CharacteristicEvent, including null-like or unrelated objects, is
     * dropped without error.
     */
    override suspend fun emit(value: Any) {
        if (value is CharacteristicEvent) downstream.emit(value)
    }
}
