/*
 * Handles the result of writing a tunable smart parameter. On Failure it only logs the reason. On
 * Success it logs the parameter's display name and the level, then publishes the level to
 * assistanceLevelPublisher.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal class TunableParameterWriteCallback(private val tunableParameter: SmartParameter<*, *>,
                                             private val validatedAssistanceLevel: Int,
                                             private val smartModeImpl: SmartModeImpl
): (Result<Any?>) -> (Unit) {
    override fun invoke(p1: Result<Any?>) {
        when(p1) {
            is Failure -> {
                Log.d("Cannot write tunable parameters because of reason " +
                        p1.localizedMessage)
            }
            is Success -> {
                Log.d("Written tunable parameter ${tunableParameter.displayName} with value " +
                        validatedAssistanceLevel)
                // Publishing happens only on Success, so after a failed write, subscribers still
                // hold the previously published level.
                smartModeImpl.assistanceLevelPublisher.updateValue(validatedAssistanceLevel)
            }
        }
    }

}
