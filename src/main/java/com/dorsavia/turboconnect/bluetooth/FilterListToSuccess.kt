/*
 * Wraps a list of companion-device filters in Success without changing it, so the list can flow
 * into Result-based chains.
 */
package com.dorsavia.turboconnect.bluetooth

import android.companion.BluetoothLeDeviceFilter

import com.dorsavia.turboconnect.model.Success

object FilterListToSuccess : (List<BluetoothLeDeviceFilter>) -> Success<List<BluetoothLeDeviceFilter>> {
    override fun invoke(filters: List<BluetoothLeDeviceFilter>): Success<List<BluetoothLeDeviceFilter>> = Success(filters)
}
