/*
 * Turns a failed subscription to the motor's active current scaling into a successful one-value
 * flow, so the assist info chain that CurrentScalingSubscriber builds goes on with a placeholder
 * instead of stopping.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Fallback lambda: logs the failure and emits 0 when MOTOR_ACTIVE_CURRENT_SCALING subscribe fails. */
internal object ActiveCurrentScalingFallback : (Throwable) -> Result<Flow<ParameterValue>> {
    override fun invoke(e: Throwable): Result<Flow<ParameterValue>> {
        Log.w("Could not subscribe to ${BikeParameter.MOTOR_ACTIVE_CURRENT_SCALING}: $e")
        // flowOf emits this single "0" value and then completes.
        return Success(flowOf(
            ParameterValue(BikeParameter.MOTOR_ACTIVE_CURRENT_SCALING, "0", false)
        ))
    }
}
