/*
 * Forwards a flow into this producer; if nothing is sent within timeoutMillis, it runs
 * closedWithoutEmission, cancels collection and closes the channel.
 */
package com.dorsavia.android.utils

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

suspend fun <T> ProducerScope<T>.takeUntilTimeoutSuspend(
    timeoutMillis: Long,
    closedWithoutEmission: suspend (ProducerScope<T>) -> Unit,
    thisTakeUntilTimeout: Flow<T>
) {
    var hasEmitted = false

    val job = launch {
        thisTakeUntilTimeout.collect { value ->
            send(value)
            // This is set only after send returns, so a value still suspended in send at the
            // deadline does not count as emitted.
            hasEmitted = true
        }
    }

    delay(timeoutMillis)

    if (!hasEmitted) {
        closedWithoutEmission(this)
        job.cancel()
        close()
    }
    awaitClose { }
}
