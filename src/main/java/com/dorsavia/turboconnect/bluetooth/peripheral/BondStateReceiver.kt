package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlin.text.k_2
import kotlinx.coroutines.channels.s_2

internal class BondStateReceiver(
    private val peripheral: BluetoothPeripheral,
    private val channel: s_2<BondingEvent>
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts without an action or a device extra are dropped silently.
        val action: String = intent.action ?: return
        val device: BluetoothDevice =
            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) ?: return
        val address: String = device.address
        // Ignore broadcasts that belong to other devices
        if (!k_2.s2(address, peripheral.address)) return
        if (action == BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
            // Missing extras fall back to BluetoothDevice.ERROR, so a malformed broadcast still
            // reaches processBondStateChange.
            val currentBondState: Int = intent.getIntExtra(
                BluetoothDevice.EXTRA_BOND_STATE,
                BluetoothDevice.ERROR
            )
            val previousBondState: Int = intent.getIntExtra(
                BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,
                BluetoothDevice.ERROR
            )
            channel.I(peripheral.processBondStateChange(currentBondState, previousBondState))
        }
    }
}
