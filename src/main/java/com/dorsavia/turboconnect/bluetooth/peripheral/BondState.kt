/*
 * Wraps Android's bond-state integers in an enum, and fromValue maps any unmatched integer to NONE
 * instead of failing.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothDevice

enum class BondState(val value: Int) {
    NONE(BluetoothDevice.BOND_NONE),
    BONDING(BluetoothDevice.BOND_BONDING),
    BONDED(BluetoothDevice.BOND_BONDED);

    companion object {
        fun fromValue(value: Int): BondState = entries.firstOrNull { it.value == value } ?: NONE
    }
}
