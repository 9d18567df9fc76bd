/*
 * Emits the extender battery's charge once into a flow collector by a direct read; a failed read
 * emits a default StateOfChargeInfo, so the collector still gets a value.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.otherwiseSuspend
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo
import kotlinx.coroutines.flow.FlowCollector

internal class StateOfChargeExtenderFlow(private val property: BatteryStateOfChargeProperty) {
    suspend fun FlowCollector<StateOfChargeInfo>.collectSoc() {
        property.bluetoothManager.readParameter(BikeParameter.BATTERY2_STATE_OF_CHARGE).thenSuspend { parameterValue ->
            emit(
                StateOfChargeInfo(parameterValue.intValue)
            )
            // Gives the success block a Result so otherwiseSuspend can chain on it.
            Success(Unit)
        }.otherwiseSuspend {
            emit(StateOfChargeInfo())
        }
    }
}
