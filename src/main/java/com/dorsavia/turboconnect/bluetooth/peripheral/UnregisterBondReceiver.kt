/*
 * Callable that unregisters a BondStateReceiver from the peripheral's context and logs the
 * outcome.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.log.Log

internal class UnregisterBondReceiver(
    private val peripheral: BluetoothPeripheral,
    private val receiver: BondStateReceiver
) : () -> Unit {

    override fun invoke() {
        try {
            peripheral.context.unregisterReceiver(receiver)
            Log.d("Unregistered bonding state receiver!")
        } catch (e: IllegalArgumentException) {
            Log.w("Failed to unregister bond state receiver: ${e.localizedMessage}")
        }
    }
}
