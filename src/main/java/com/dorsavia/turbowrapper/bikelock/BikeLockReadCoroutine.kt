/*
 * Reads one kind of value from the bike lock and emits it, ending the flow quietly on any error.
 * read gets the lock through requireBikeLock and passes it, with a ReadResultCallback, to the
 * caller's block. If the block itself returns Failure, read closes the channel. Each Success the
 * callback receives is sent as it is, while a Failure is logged and closes the channel without a
 * cause.
 */
package com.dorsavia.turbowrapper.bikelock

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.api.tune.BikeLock
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Provides generic read flow which either emits success or fails on any error
 */
object BikeLockReadCoroutine {
    suspend fun ProducerScope<Any>.read(
        lockImpl: TurboBikeLockImpl,
        action: String,
        block: (BikeLock, (Result<Any>) -> Unit) -> Result<Disposable>
    ) {
        // When requireBikeLock gives null, the producer returns at once and nothing is sent.
        val bikeLock = lockImpl.requireBikeLock(action) ?: return

        val disposable = block(
            bikeLock,
            ReadResultCallback(action, this)
        )

        if (disposable is Failure) {
            log(
                "Failed to $action, disposable is Failure",
                severity = LogSeverity.ERROR,
                tag = "TurboWrapper",
                throwable = disposable.exception
            )
            // close() is called without a cause, so collectors see normal completion rather than
            // an error. awaitClose then returns at once and disposes the result.
            close()
        }

        awaitClose(ReadResultDisposeCallable(disposable))
    }

    private class ReadResultDisposeCallable(private val result: Result<Disposable>) : () -> Unit {
        override fun invoke() {
            result.dispose()
        }
    }

    private class ReadResultCallback(
        private val action: String,
        private val channel: ProducerScope<Any>,
    ) : (Result<Any>) -> Unit {
        override fun invoke(result: Result<Any>) {
            when (result) {
                is Failure -> {
                    channel.log(
                        "Failed to $action",
                        severity = LogSeverity.ERROR,
                        tag = "TurboWrapper",
                        throwable = result.exception
                    )
                    channel.close()
                }

                is Success -> {
                    // The channel stays open after a send, so any later Success results are
                    // emitted as well.
                    channel.trySend(result.data)
                }
            }
        }
    }
}
