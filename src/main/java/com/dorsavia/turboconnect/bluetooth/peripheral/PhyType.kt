package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothDevice

/**
 * Preferred PHY, as the platform's PHY masks for setPreferredPhy.
 */
enum class PhyType(val mask: Int) {
    LE_1M(BluetoothDevice.PHY_LE_1M_MASK),
    LE_2M(BluetoothDevice.PHY_LE_2M_MASK)
}
