package util

import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs the block and answers its result, or a Failure with whatever it threw; a cancellation is
 * passed on, so the caller's coroutine still ends.
 */
suspend fun <T> runCatchingSuspend(block: suspend () -> Result<T>): Result<T> =
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Failure(e)
    }
