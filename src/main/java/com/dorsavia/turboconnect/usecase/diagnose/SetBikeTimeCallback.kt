/*
 * Callback for setting the bike's clock. It logs the seconds value reported back together with its
 * date, or logs a warning when the value is null, and then resumes the waiting caller with Unit.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.util.dateFromSeconds
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SetBikeTimeCallback(private val continuation: Continuation<Unit>) :
    Function1<Long?, Unit> {
        override fun invoke(seconds: Long?) {
            if(seconds != null) {
                Log.d("Set the time on bike to: $seconds (${dateFromSeconds(seconds)})")
                if(Success() == null) {
                    Log.w("Could not set the current time on bike")
                }
            } else {
                Log.w("Could not set the current time on bike")
            }
            // The caller is resumed in both branches, so it never stays suspended.
            continuation.resume(Unit)
        }
    }
