package com.dorsavia.turboconnect.bluetooth.central

import com.dorsavia.turboconnect.bluetooth.peripheral.ConnectionEvent

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionEventCollector<T>(
    private val manager: BluetoothCentralManager,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked at runtime only as far as generics go; a non-ConnectionEvent value
        // throws ClassCastException here.
        manager.process(value as ConnectionEvent)
    }
}
