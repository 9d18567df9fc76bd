/*
 * Writes the Smart Mode value as the motor's active travel mode, drops the written number on
 * success and wraps any error as a Failure.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.catch
import com.dorsavia.turboconnect.model.then

internal class WriteActiveTravelModeAction(private val impl: SmartModeImpl) {
    /**
     * Unlike ResumeJobAction, this writes without first comparing against the current travel mode.
     */
    suspend fun run(): Result<Unit> {
        return impl.parameterWriter
            .write(Parameters.Motor.ActiveTravelMode, impl.smartMode.value)
            .then(IgnoreIntResultCallback.IGNORE)
            .catch(WrapFailureCallback.FAILURE_WRAPPER)
    }
}
