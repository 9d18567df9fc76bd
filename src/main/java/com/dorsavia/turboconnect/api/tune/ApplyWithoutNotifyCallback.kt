/*
 * Wraps a write-completion callback for a strategy without notifications: on success it pushes the
 * converted value to the publisher and stored state, and on failure it logs a warning.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal class ApplyWithoutNotifyCallback<T>(
    private val value: Int,
    private val strategy: ObservableWithoutNotifyStrategy<T>,
    private val callback: (Result<Unit>) -> Unit,
) : (Result<Unit>) -> Unit {

    override fun invoke(result: Result<Unit>) {
        when (result) {
            is Success -> {
                // The value is published before it is stored, so subscribers hear it first.
                strategy.publisher.publish(strategy.getParameterValue(value))
                strategy.setParameterValue(strategy.getParameterValue(value))
            }
            is Failure -> {
                Log.w("Failed to apply $value to ${strategy.parameter}")
            }
        }
        // Runs after either branch, so the caller always gets the outcome.
        callback.invoke(result)
    }
}
