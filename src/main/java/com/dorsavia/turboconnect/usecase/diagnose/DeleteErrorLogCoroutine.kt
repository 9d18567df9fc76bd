/*
 * Erases the bike's error log by issuing a write and suspending until that write reports back. The
 * write's success callback resumes the caller with Success, and the otherwise handler resumes it
 * with a Failure that carries the error. TCU2 bikes get EraseLogReq set to true, and other bikes
 * get EraseFailureLog written with ERASE_FAILURE_LOG_KEY.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.otherwise
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun DiagnoseUseCase.deleteErrorLog(): Result<Unit> {
    return suspendCancellableCoroutine { continuation ->
        if (isTCU2()) {
            writePublisher.write(Parameters.System.EraseLogReq, true) {
                Log.d("Successfully deleted event log for TCU2")
                continuation.resume(Success())
            }.otherwise {
                // The error is returned inside the Result instead of being thrown, so callers
                // branch on the value.
                continuation.resume(Failure(it))
            }
        } else {
            writePublisher.write(Parameters.System.EraseFailureLog, DiagnoseUseCase.ERASE_FAILURE_LOG_KEY) {
                Log.d("Successfully deleted event log for TCU1")
                continuation.resume(Success())
            }.otherwise {
                continuation.resume(Failure(it))
            }
        }
    }
}
