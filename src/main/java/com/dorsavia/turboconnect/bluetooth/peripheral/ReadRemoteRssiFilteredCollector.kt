/*
 * Passes only RemoteRssi values to the downstream collector and silently drops every other value,
 * null included.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import kotlinx.coroutines.flow.FlowCollector

class ReadRemoteRssiFilteredCollector<T : Any?>(
        private val downstream: FlowCollector<T>
    ) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (value) {
            is RemoteRssi -> this.downstream.emit(value)
            else -> { }
        }
    }

}
