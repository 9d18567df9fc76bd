/*
 * Runs a peripheral session by launching three collectors in the given scope. Pairing requests are
 * only logged. GATT events are passed to peripheral.process. Bond events are re-emitted on
 * peripheral.peripheralEventFlow and then handled. runSession returns as soon as the collectors
 * are launched, and they keep running until the scope is cancelled.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothProfile
import com.dorsavia.turboconnect.log.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch

class ActionToResultFlow(private val peripheral: BluetoothPeripheral) {

    suspend fun runSession(scope: CoroutineScope) {
        // onSubscription sends the connecting event to each new collector only, before any
        // upstream event reaches it, so the GATT collector always starts from a connecting state
        // with success status.
        val sessionGattFlow = peripheral.gattEventFlow
                .onSubscription { ConnectionStateFlowProducer().produce(this) }

        // Collect GATT and bond state events until scope is cancelled
        scope.launch { PairingRequestCollector(peripheral).collect() }
        scope.launch { GattEventCollector(sessionGattFlow, peripheral).collect() }
        scope.launch { BondingEventCollector(peripheral).collect() }
    }

    class PairingRequestCollector(private val peripheral: BluetoothPeripheral) {
        suspend fun collect() {
            peripheral.pairingFlow.collect { variant ->
                Log.d("pairing request received: ($variant)")
            }
        }
    }

    class GattEventCollector(
        private val sessionGattFlow: SharedFlow<GattEvent>,
        private val peripheral: BluetoothPeripheral
    ) {
        suspend fun collect() {
            // Events are handed to peripheral.process one at a time in arrival order, so a slow
            // process call holds back the next event.
            sessionGattFlow.collect(GattEventDispatcher(peripheral))
        }

        class GattEventDispatcher(private val peripheral: BluetoothPeripheral) : FlowCollector<GattEvent> {
            override suspend fun emit(value: GattEvent) {
                peripheral.process(value)
            }
        }
    }

    class BondingEventCollector(private val peripheral: BluetoothPeripheral) {
        suspend fun collect() {
            // Null values are dropped, so the handler only ever receives actual bonding events.
            peripheral.bondEventFlow.filterNotNull().collect(BondingEventHandler(peripheral))
        }

        class BondingEventHandler(private val peripheral: BluetoothPeripheral) : FlowCollector<BondingEvent> {
            override suspend fun emit(value: BondingEvent) {
                // Forwarding comes before handling, so listeners on peripheralEventFlow still get
                // a lost or failed bond event ahead of the disconnect it may cause.
                peripheral.peripheralEventFlow.emit(value)

                when (value) {
                    is BondLost, is BondingFailed -> {
                        Log.d("Bonding failed / lost for ${peripheral.bondingTarget}")
                        // The disconnect happens only while connected; in any other state the lost
                        // or failed bond is just logged.
                        if (peripheral.state.value == BluetoothProfile.STATE_CONNECTED) {
                            peripheral.disconnect()
                        }
                    }
                    is BondingStarted -> {
                        Log.d("Bonding started for ${peripheral.bondingTarget}")
                    }
                    is BondingSucceeded -> {
                        Log.d("Bonding succeeded for ${peripheral.bondingTarget}")
                        // Discovery runs after bonding only if no services are known yet, so an
                        // earlier discovery is not repeated.
                        if (peripheral.services.isEmpty()) {
                            peripheral.discoverServices()
                        }
                    }
                    else -> { /* ignore */ }
                }
            }
        }
    }

    class ConnectionStateFlowProducer {
        suspend fun produce(collector: FlowCollector<ConnectionStateChanged>) {
            collector.emit(ConnectionStateChanged(HciStatus.SUCCESS.value, BluetoothProfile.STATE_CONNECTING))
        }
    }
}
