/*
 * Callable that unregisters a PairingReceiver from the peripheral's context; unlike the bond
 * version, it logs nothing on success.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.log.Log

internal class UnregisterPairingReceiver(
    private val peripheral: BluetoothPeripheral,
    private val pairingReceiver: PairingReceiver,
) : () -> Unit {

    override fun invoke() {
        try {
            peripheral.context.unregisterReceiver(pairingReceiver)
        } catch (e: IllegalArgumentException) {
            Log.w("Failed to unregister pairing receiver: ${e.localizedMessage}")
        }
    }
}
