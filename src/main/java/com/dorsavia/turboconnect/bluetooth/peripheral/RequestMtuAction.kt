/*
 * Sends a request for the given MTU over the peripheral's GATT connection and throws GattException
 * if the peripheral is inactive or the request is refused.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.log.Log

 class RequestMtuAction(
    private val peripheral: BluetoothPeripheral,
    private val mtu: Int
) {
    suspend operator fun invoke() {
        if (!peripheral.isActive) {
            throw GattException(GattStatus.CONNECTION_CANCELLED)
        }

        // A null gatt counts as refused.
        val success = peripheral.gatt?.requestMtu(mtu) ?: false
        if (!success) {
            Log.e("requestMtu failed")
            throw GattException(GattStatus.ERROR)
        }

        Log.d("requesting MTU of $mtu")
    }
}
