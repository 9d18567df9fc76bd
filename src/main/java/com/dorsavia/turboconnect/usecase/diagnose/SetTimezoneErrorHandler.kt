/*
 * Handles a failed timezone write by logging it and resuming the suspended caller with Unit, so
 * the failure never reaches the caller as an exception.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.log.Log
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SetTimezoneErrorHandler(private val continuation: CancellableContinuation<Unit>) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // An IllegalArgumentException counts as unsupported and is logged at debug level; any
        // other error is logged as a warning.
        if (e is IllegalArgumentException) {
            Log.d("Setting the current timezone is not supported on this bike: ${e.localizedMessage}")
        } else {
            Log.w("Setting the current timezone on bike failed: ${e.localizedMessage}")
        }
        continuation.resume(Unit)
    }
}
