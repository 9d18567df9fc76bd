/*
 * Wraps an upstream flow so that each collection passes through CharacteristicEventCollector,
 * which drops anything that is not a CharacteristicEvent.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CharacteristicEventFlow(
    private val upstream: Flow<Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) =
        upstream.collect(CharacteristicEventCollector(collector))
}
