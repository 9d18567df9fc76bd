/*
 * Suspending action that cancels the wrapped peripheral's connection when invoked, whatever flow
 * collector it is given.
 */
package com.dorsavia.turboconnect.bluetooth.central

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral

import kotlinx.coroutines.flow.FlowCollector

class CancelPeripheralConnection(
    private val peripheral: BluetoothPeripheral,
) {
    suspend operator fun invoke(collector: FlowCollector<*>) {
        peripheral.cancelConnection()
    }
}
