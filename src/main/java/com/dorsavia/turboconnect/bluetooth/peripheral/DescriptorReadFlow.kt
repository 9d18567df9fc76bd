/*
 * Wraps an upstream flow so that each collect goes through DescriptorReadCollector and only
 * DescriptorWasRead items arrive.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DescriptorReadFlow(private val upstream: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(DescriptorReadCollector<Any?>(collector))
    }
}
