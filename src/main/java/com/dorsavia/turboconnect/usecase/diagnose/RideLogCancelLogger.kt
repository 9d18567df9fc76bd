/*
 * Error-level logger for a cancelled ride log read; it writes the exception's full stack trace.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.log.Log

internal object RideLogCancelLogger : Function1<Throwable, Unit> {
    override fun invoke(exception: Throwable) {
        Log.e("Ride Log read cancelled! ${exception.stackTraceToString()}")
    }
}
