/*
 * Collects preset settings from a list of results into a list owned by the caller, and stops at
 * the first failure, which it passes back.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.tune.BikeSettingsResponse
import kotlinx.coroutines.CoroutineScope

private class AssemblePresets(
    private val listOfResults: List<Result<BikeSettingsResponse>>,
    private val bikeSettingsResponses: MutableList<BikeSettingsResponse>,
) {
    suspend operator fun CoroutineScope.invoke(): Result<*> {
        // Results are read in order, so successes before a failure stay added. For [ok A, fail, ok
        // B] the list gains only A and the failure is returned; an empty input gives Success().
        listOfResults.forEach { result ->
            when (result) {
                is Success -> bikeSettingsResponses.add(result.data)
                is Failure -> return result
            }
        }
        return Success()
    }
}
