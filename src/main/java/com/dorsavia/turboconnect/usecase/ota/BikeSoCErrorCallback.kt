/*
 * Handles failure of the bike battery SoC check by logging the error and resuming the waiting
 * coroutine with false.
 */
package com.dorsavia.turboconnect.usecase.ota

import com.dorsavia.turboconnect.log.Log
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class BikeSoCErrorCallback(private val continuation: CancellableContinuation<Boolean>) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.e("checkBikeBatterySoC failed: ${error.localizedMessage}")
        // Skips the resume when the continuation has already completed, since resuming it a second
        // time would throw.
        if (!continuation.isCompleted) {
            continuation.resume(false)
        }
    }
}
