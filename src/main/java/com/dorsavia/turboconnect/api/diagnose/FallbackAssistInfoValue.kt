/*
 * Turns a read failure into a logged warning and a successful travel-mode value of "0", so code
 * that expects a ParameterValue still gets one instead of the exception.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Success

internal object FallbackAssistInfoValue : suspend (Throwable) -> Success<ParameterValue> {

    override suspend operator fun invoke(throwable: Throwable): Success<ParameterValue> {
        val parameter = BikeParameter.MOTOR_ACTIVE_TRAVEL_MODE
        Log.w("Could not read $parameter: $throwable")
        return Success(ParameterValue(parameter, "0", true))
    }
}
