/*
 * Failure handler for setting the bike's time. It logs an IllegalArgumentException at debug level
 * as unsupported and any other error as a warning, then resumes the caller with Unit so the
 * failure does not propagate.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.log.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SetBikeTimeFailureHandler(private val continuation: Continuation<Unit>) :
    Function1<Throwable, Unit> {
        override fun invoke(exception: Throwable) {
            if(exception is IllegalArgumentException) {
                Log.d("Setting the current time is not supported on this bike: ${exception.localizedMessage}")
            } else {
                Log.w("Setting the current time on bike failed: ${exception.localizedMessage}")
            }
            continuation.resume(Unit)
        }
    }
