/*
 * Receives pairing-request broadcasts and, for the peripheral whose address matches
 * case-insensitively, pushes the peripheral's string form of the pairing variant into a channel.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.SendChannel

internal class PairingReceiver(
    private val peripheral: BluetoothPeripheral,
    private val channel: SendChannel<String>
) : BroadcastReceiver() {

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts without a device extra are ignored.
        val device: BluetoothDevice =
            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) ?: return
        val address: String = device.address
        // Only handle pairing requests for this peripheral
        if (address.equals(peripheral.address, ignoreCase = true)) {
            // A missing variant extra falls back to BluetoothDevice.ERROR before the conversion to
            // text.
            val variant: Int = intent.getIntExtra(
                BluetoothDevice.EXTRA_PAIRING_VARIANT,
                BluetoothDevice.ERROR
            )
            // trySend never suspends, so a full or closed channel drops the value.
            channel.trySend(peripheral.pairingVariantToString(variant))
        }
    }
}
