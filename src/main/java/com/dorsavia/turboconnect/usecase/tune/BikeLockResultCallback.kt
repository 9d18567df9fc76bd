/*
 * Bridges a bike lock write callback to a suspended coroutine. Any non-null BikeLockData resumes
 * it with Success(Unit), and null resumes it with Failure(ErrorWritingState).
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.BikeLockError
import com.dorsavia.turboconnect.model.BikeLockData
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import kotlinx.coroutines.CancellableContinuation

internal class BikeLockResultCallback(
    private val bikeLockUseCase: BikeLockUseCase,
    private val continuation: CancellableContinuation<Result<Unit>>
) : (BikeLockData?) -> Unit {

    override fun invoke(p1: BikeLockData?) {
        if (p1 != null) {
            // If the continuation was already cancelled, the value is dropped and
            // CancelErrorLoggerC receives the cancellation cause instead.
            continuation.resume(Success(Unit), CancelErrorLoggerC)
        } else {
            continuation.resume(
                Failure(BikeLockError.ErrorWritingState),
                CancelErrorLoggerD
            )
        }
    }
}
