/*
 * Converts an error into a Failure with no side effects and serves as a chain's error step through
 * the shared FAILURE_WRAPPER instance.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result

internal class WrapFailureCallback : (Throwable) -> Result<Unit> {
    override fun invoke(e: Throwable): Result<Unit> {
        return Failure(e)
    }

    companion object {
        val FAILURE_WRAPPER = WrapFailureCallback()
    }
}
