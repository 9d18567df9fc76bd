/*
 * Handles the result of a timezone write: it logs the value that was set, or a warning when the
 * value is null, then resumes the suspended caller with Unit.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.log.Log
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SetTimezoneSuccessHandler(private val continuation: CancellableContinuation<Unit>) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        if (value != null) {
            Log.d("Set the timezone on bike to: $value")
        } else {
            Log.w("Could not set the current timezone on bike")
        }
        continuation.resume(Unit)
    }
}
