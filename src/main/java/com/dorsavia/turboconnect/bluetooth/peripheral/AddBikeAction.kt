/*
 * Discovers the peripheral's GATT services unless some are already known, then suspends until a
 * ServicesDiscovered event arrives on the GATT event flow. Discovery starts inside onSubscription,
 * so its result cannot arrive before the waiter is listening. If the start fails, a failure result
 * is emitted straight to the waiter so it does not wait forever.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.log.Log
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription

class AddBikeAction(private val peripheral: BluetoothPeripheral) {

    suspend fun discoverServices() {
        if (peripheral.services.isNotEmpty()) {
            return
        }

        // Start discovery once subscribed, then wait for the discovery result
        peripheral.gattEventFlow
            .onSubscription { BadgedBoxContent(peripheral).emitServicesDiscovered(this) }
            .first { ServicesDiscoveredFilter()(it) }
    }

    class BadgedBoxContent(private val peripheral: BluetoothPeripheral) {
        suspend fun emitServicesDiscovered(collector: FlowCollector<GattEvent>) {
            val bluetoothGatt = peripheral.gatt
            if (bluetoothGatt == null) {
                Log.e("discoverServices failed to start")
                collector.emit(ServicesDiscovered(GattStatus.WRONG_STATE.value))
                return
            }

            // A false return means no discovery was started and no callback will follow, so the
            // ERROR result ends the wait.
            if (!bluetoothGatt.discoverServices()) {
                collector.emit(ServicesDiscovered(GattStatus.ERROR.value))
            }
        }
    }

    class ServicesDiscoveredFilter {
        operator fun invoke(event: GattEvent) = event is ServicesDiscovered
    }
}
