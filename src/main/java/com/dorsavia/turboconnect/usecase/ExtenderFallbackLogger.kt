/*
 * Error handler for extender reads that logs a warning and keeps the error as the result.
 */
package com.dorsavia.turboconnect.usecase

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.ReadParameter
import com.dorsavia.turboconnect.model.Result

/**
 * Logs the missing extender and returns a Failure containing the [Throwable].
 */
object ExtenderFallbackLogger : (Throwable) -> Result<List<ReadParameter<*>>> {
    override fun invoke(throwable: Throwable): Result<List<ReadParameter<*>>> {
        Log.w("No extender! Will fall back to default parameters! ${throwable.localizedMessage}")
        // The throwable is passed on unchanged, so the caller still gets the original error and
        // must switch to the default parameters itself.
        return Failure(throwable)
    }
}
