/*
 * Failure callback for enabling jump detection that logs the error and resumes the caller normally
 * instead of throwing.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.log.Log
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class JumpDetectionFailureHandler(
    private val continuation: CancellableContinuation<Unit>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // An IllegalArgumentException is treated as an unsupported feature and logged at debug
        // level, and anything else is logged as a warning.
        when (throwable) {
            is IllegalArgumentException -> Log.d("Enabling jump detection is not supported on this bike: ${throwable.localizedMessage}")
            else -> Log.w("Enabling jump detection on bike failed: ${throwable.localizedMessage}")
        }
        continuation.resume(Unit)
    }
}
