/*
 * Wraps a write-completion callback for a strategy with notifications. It only logs the success or
 * failure and forwards the same result. Unlike ApplyWithoutNotifyCallback, it never touches the
 * strategy's stored value.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal class NotifyWriteResultCallback(
    private val value: Int,
    private val strategy: ObservableWithNotifyStrategy<*>,
    private val callback: (Result<Unit>) -> Unit,
) : (Result<Unit>) -> Unit {

    override fun invoke(result: Result<Unit>) {
        when (result) {
            is Success -> {
                Log.d("Wrote value $value for notify parameter ${strategy.parameter}")
            }
            is Failure -> {
                Log.w("Failed to apply $value to ${strategy.parameter}")
            }
        }
        // Called on both outcomes.
        callback(result)
    }
}
