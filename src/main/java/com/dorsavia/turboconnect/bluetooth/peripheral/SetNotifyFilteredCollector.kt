/*
 * Forwards only DescriptorWritten values downstream and drops every other value, so collectors see
 * just descriptor write results.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import kotlinx.coroutines.flow.FlowCollector

class SetNotifyFilteredCollector<T : Any?>(
        private val downstream: FlowCollector<T>
    ) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (value) {
            is DescriptorWritten -> this.downstream.emit(value)
            else -> { }
        }
    }
}
