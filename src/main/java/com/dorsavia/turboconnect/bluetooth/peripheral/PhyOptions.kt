/*
 * Wraps the platform's no-preference PHY coding option so that setPreferredPhy receives its int.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothDevice

/**
 * Coding preference for setPreferredPhy.
 */
enum class PhyOptions(val value: Int) {
    NO_PREFERRED(BluetoothDevice.PHY_OPTION_NO_PREFERRED)
}
