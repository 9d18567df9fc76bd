/*
 * Resumes Smart Mode by writing the Smart Mode value as the motor's active travel mode, but only
 * when the current mode differs. It then passes the outcome on to the resume success or failure
 * callback.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.catch
import com.dorsavia.turboconnect.model.then

internal class ResumeJobAction(
    private val impl: SmartModeImpl,
    private val callback: (Result<Unit>) -> Unit
) {
    suspend fun run() {
        val result: Result<Any> =
            if (impl.currentTravelMode.value != impl.smartMode) {
                impl.parameterWriter.write(Parameters.Motor.ActiveTravelMode, impl.smartMode.value)
            } else {
                Success()
            }

        // A successful result goes to ResumeSuccessCallback and a failed one to
        // ResumeFailureCallback, and both report to callback.
        result
            .then(ResumeSuccessCallback(impl, callback))
            .catch(ResumeFailureCallback(callback))
    }

}
