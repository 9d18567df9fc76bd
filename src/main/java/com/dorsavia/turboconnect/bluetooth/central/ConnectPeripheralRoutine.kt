package com.dorsavia.turboconnect.bluetooth.central

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral

import kotlinx.coroutines.flow.onStart

internal class ConnectPeripheralRoutine(
    private val peripheral: BluetoothPeripheral,
    private val manager: BluetoothCentralManager,
) {
    /**
     * Connects once collection starts and suspends until the peripheral's event flow completes;
     * only ConnectionEvents reach the manager.
     */
    suspend fun run() = peripheral
        .eventFlow
        .onStart { connectPeripheralCoroutine(manager, peripheral) }
        .let(::ConnectionEventFilterFlow)
        .collect(ConnectionEventCollector(manager))
}
