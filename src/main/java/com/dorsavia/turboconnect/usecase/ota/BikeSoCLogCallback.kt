/*
 * Handles success of the bike battery SoC check by logging the above-threshold flag and resuming
 * the waiting coroutine with it.
 */
package com.dorsavia.turboconnect.usecase.ota

import com.dorsavia.turboconnect.log.Log
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class BikeSoCLogCallback(private val continuation: CancellableContinuation<Boolean>) : (Boolean) -> Unit {
    override fun invoke(isSoCAboveThreshold: Boolean) {
        Log.d("checkBikeBatterySoC: $isSoCAboveThreshold")
        // Resumes without a completion check, so this must be the first and only resume.
        continuation.resume(isSoCAboveThreshold)
    }
}
