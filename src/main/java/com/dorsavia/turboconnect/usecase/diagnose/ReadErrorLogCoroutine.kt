/*
 * Turns a callback-based read of the system log parameter into a suspending call that returns
 * Success or Failure. run passes the read publisher a data callback that checks the value it
 * receives, and attaches a failure handler through otherwise to the result of the read call.
 * Whichever of the two fires resumes the same continuation.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.otherwise
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Runs read parameter Error Log.
 */
internal class ReadErrorLogCoroutine(
    private val useCase: DiagnoseUseCase
) {

    suspend fun run() = suspendCancellableCoroutine<Result<Unit>> { continuation ->
        useCase.readPublisher.read(
            parameter = Parameters.System.LogData,
            callback = SystemLogParameterCallback(continuation)
        )
            .otherwise(ReadErrorLogFailureHandler(continuation))
    }

    private class SystemLogParameterCallback(
        private val continuation: CancellableContinuation<Result<Unit>>
    ) : Function1<Any?, Unit> {
        override fun invoke(data: Any?) {
            // The cast throws ClassCastException if the value is neither null nor an IntArray;
            // only null versus non-null is checked, and the log contents are discarded.
            val array = data as IntArray?
            if (array != null)
                continuation.resume(Success())
            else
                continuation.resume(
                    Failure(
                        IllegalStateException("Error reading parameter ${BikeParameter.SYSTEM_LOG_DATA}. Please retry later.")
                    )
                )

        }
    }

    private class ReadErrorLogFailureHandler(
        private val continuation: CancellableContinuation<Result<Unit>>
    ) : Function1<Throwable, Unit> {
        override fun invoke(exception: Throwable) {
            Log.e("Failed reading error log! ${exception.stackTraceToString()}")
            // The exception is passed on unchanged, so the caller sees the original cause.
            continuation.resume(Failure(exception))
        }
    }
}
