package com.dorsavia.turboconnect.bluetooth.central

import com.dorsavia.turboconnect.bluetooth.peripheral.ConnectionEvent

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionEventFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Anything that is not a ConnectionEvent is dropped silently, so downstream only ever sees
        // connection events.
        if (value is ConnectionEvent) {
            downstream.emit(value)
        }
    }
}
