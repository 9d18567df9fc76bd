/*
 * Builds peripheral controllers and refuses ordinary connections while a bike is in a firmware
 * update. controllerFor asks the OTA repository first and returns a Failure naming the updating
 * bike. otaControllerFor skips that check and passes true for allowConnectionWhenLocked.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.model.BikeInfo
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.repository.OtaRepository
import kotlinx.coroutines.CoroutineScope

internal class ControllerFactory(private val otaRepository: OtaRepository) {
    suspend fun controllerFor(
        peripheral: BluetoothPeripheral,
        bikeInfo: BikeInfo,
        scope: CoroutineScope,
        allowConnectionWhenLocked: Boolean
    ): Result<BluetoothPeripheralController> {
        // Check if there's an OTA bike
        val otaBike = otaRepository.getOTABike()
        // Any bike in OTA blocks every new regular controller, not only the controller for the
        // bike being updated.
        return if (otaBike != null) {
            Failure(IllegalArgumentException("Bike ${otaBike.name} is currently updating its firmware!"))
        } else {
            BluetoothPeripheralController(
                scope,
                peripheral,
                bikeInfo,
                allowConnectionWhenLocked,
            )
        }
    }

    suspend fun otaControllerFor(
        peripheral: BluetoothPeripheral,
        bikeInfo: BikeInfo,
        scope: CoroutineScope
    ): Result<BluetoothPeripheralController> {
        // The fixed true is the allowConnectionWhenLocked argument, so update controllers connect
        // even when the bike is locked.
        return BluetoothPeripheralController(
            scope,
            peripheral,
            bikeInfo,
            true
        )
    }
}
