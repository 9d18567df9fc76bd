package com.dorsavia.turboconnect.bluetooth.peripheral

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlin.text.k_2
import kotlinx.coroutines.channels.s_2

internal class PairingReceiver(
    private val peripheral: BluetoothPeripheral,
    private val channel: s_2<String>
) : BroadcastReceiver() {

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        val device: BluetoothDevice =
            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) ?: return
        val address: String = device.address
        // Only handle pairing requests for this peripheral
        if (k_2.s2(address, peripheral.address)) {
            // A missing variant extra becomes BluetoothDevice.ERROR before conversion to a string.
            val variant: Int = intent.getIntExtra(
                BluetoothDevice.EXTRA_PAIRING_VARIANT,
                BluetoothDevice.ERROR
            )
            channel.I(peripheral.pairingVariantToString(variant))
        }
    }
}
