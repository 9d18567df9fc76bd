package com.dorsavia.turboconnect.bluetooth.central

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral

import kotlinx.coroutines.flow.transform

internal class ConnectPeripheralRoutine(
    private val peripheral: BluetoothPeripheral,
    private val manager: BluetoothCentralManager,
) {
    /**
     * Suspends until the peripheral's event flow completes; only ConnectionEvents from the
     * transform reach the manager.
     */
    suspend fun run() = peripheral
        .eventFlow
        .transform(ConnectPeripheralCoroutine(peripheral, manager))
        .let(::ConnectionEventFilterFlow)
        .collect(ConnectionEventCollector(manager))
}
