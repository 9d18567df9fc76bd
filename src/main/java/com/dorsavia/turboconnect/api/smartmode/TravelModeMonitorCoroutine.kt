/*
 * Watches the motor's active travel mode and passes each update, as a TravelMode, to the smart
 * mode's change handler.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.tune.TravelMode

internal class TravelModeMonitorCoroutine(private val impl: SmartModeImpl) {
    suspend operator fun invoke() {
        val result = impl.bluetoothManager.subscribe(BikeParameter.MOTOR_ACTIVE_TRAVEL_MODE)
        // A failed subscription leaves nothing to collect, so invoke returns at once.
        val success = if (result is Success) result else null
        success?.data?.collect { paramUpdate ->
            val updatedMode = TravelMode.fromValue(paramUpdate.intValue)
            impl.handleTravelModeChange(updatedMode)
        }
    }
}
