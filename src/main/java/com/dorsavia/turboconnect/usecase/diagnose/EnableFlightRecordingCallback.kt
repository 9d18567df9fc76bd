/*
 * Logs a failed attempt to enable flight recording and then resumes the waiting caller with Unit,
 * so the failure does not propagate and the caller carries on.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.log.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class EnableFlightRecordingCallback(private val continuation: Continuation<Unit>) :
    Function1<Throwable, Unit> {
        override fun invoke(exception: Throwable) {
            // An IllegalArgumentException is logged at debug level as unsupported; any other error
            // is logged as a warning.
            if(exception is IllegalArgumentException) {
                Log.d("Enabling flight recording is not supported on this bike: ${exception.localizedMessage}")
            } else {
                Log.w("Enabling flight recording on bike failed: ${exception.localizedMessage}")
            }
            continuation.resume(Unit)
        }
    }
