/*
 * Exposes the controller's parameter write as a callable object, passing the parameter and its
 * string value straight through.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.model.BikeParameter

internal class WriteParameterLambda(private val controller: BluetoothPeripheralController) {
    suspend operator fun invoke(parameter: BikeParameter, value: String) {
        controller.writeParameter(parameter, value)
    }
}
