/*
 * Turns an error into a Failure and reports it to the caller's callback. It also returns that
 * Failure so the result chain stays failed.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result

internal class ResumeFailureCallback(
    private val callback: (Result<Unit>) -> Unit
) : (Throwable) -> Result<Unit> {
    override fun invoke(e: Throwable): Result<Unit> {
        callback(Failure(e))
        return Failure(e)
    }
}
