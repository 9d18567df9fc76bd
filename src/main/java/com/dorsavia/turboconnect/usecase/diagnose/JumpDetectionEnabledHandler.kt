/*
 * Resumes the suspended caller with Unit after logging that jump detection was enabled, whatever
 * Boolean the write returned.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.log.Log
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class JumpDetectionEnabledHandler(
    private val continuation: CancellableContinuation<Unit>
) : (Boolean?) -> Unit {
    override fun invoke(wrote: Boolean?) {
        Log.d("Enabled jump detection")
        continuation.resume(Unit)
    }
}
