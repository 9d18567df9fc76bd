/*
 * Callback that logs that flight recording was enabled, then resumes the waiting coroutine with
 * Unit and ignores the written Boolean.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.log.Log
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class FlightRecordingEnabledHandler(
    private val continuation: CancellableContinuation<Unit>
) : (Boolean?) -> Unit {
    override fun invoke(wrote: Boolean?) {
        Log.d("Enabled flight recording")
        continuation.resume(Unit)
    }
}
