/*
 * Turns a failed subscription to the active travel mode into a logged warning and a successful
 * one-value flow, so callers continue with mode "0" instead of a failure.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

object MotorTravelModeSubscribeFallback {
    operator fun invoke(e: Throwable): Success<Flow<ParameterValue>> {
        val parameter = BikeParameter.MOTOR_ACTIVE_TRAVEL_MODE
        Log.w("Could not subscribe to $parameter: $e")
        return Success(flowOf(ParameterValue(parameter, "0", false)))
    }
}
