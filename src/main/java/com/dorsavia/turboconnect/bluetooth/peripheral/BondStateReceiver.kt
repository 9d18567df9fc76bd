/*
 * Filters bond-state broadcasts down to the one peripheral it was built for and forwards that
 * peripheral's processBondStateChange result into a channel. Broadcasts that lack an action or a
 * device, belong to another address, or carry any other action are dropped.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.SendChannel

internal class BondStateReceiver(
    private val peripheral: BluetoothPeripheral,
    private val channel: SendChannel<BondingEvent>
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action: String = intent.action ?: return
        val device: BluetoothDevice =
            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) ?: return
        val address: String = device.address
        // Ignore broadcasts that belong to other devices
        if (!address.equals(peripheral.address, ignoreCase = true)) return
        // Missing state extras fall back to BluetoothDevice.ERROR rather than failing.
        if (action == BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
            val currentBondState: Int = intent.getIntExtra(
                BluetoothDevice.EXTRA_BOND_STATE,
                BluetoothDevice.ERROR
            )
            val previousBondState: Int = intent.getIntExtra(
                BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,
                BluetoothDevice.ERROR
            )
            // trySend never suspends, so a full or closed channel silently drops this event.
            channel.trySend(peripheral.processBondStateChange(currentBondState, previousBondState))
        }
    }
}
