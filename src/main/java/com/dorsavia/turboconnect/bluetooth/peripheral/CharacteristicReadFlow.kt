/*
 * Wraps an upstream flow so that each collect goes through CharacteristicReadCollector and only
 * CharacteristicRead items arrive.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CharacteristicReadFlow(private val upstream: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(CharacteristicReadCollector<Any?>(collector))
    }
}
