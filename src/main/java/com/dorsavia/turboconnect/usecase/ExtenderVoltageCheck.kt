package com.dorsavia.turboconnect.usecase

import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

/**
 * Accepts the extender voltage level only when it is above 20.
 */
object ExtenderVoltageCheck : (Float) -> Result<Float> {
    override fun invoke(voltageLevel: Float): Result<Float> {
        // Strict comparison: exactly 20 fails, so 20.1 passes and 20.0 is rejected.
        return if (voltageLevel - 20F > 0) Success(voltageLevel)
        else Failure(IllegalStateException("No valid extender voltage level"))
    }
}
