/*
 * Runs one bike lock command as a producer of Result2 states. perform gets the BikeLock from the
 * lock's connection and passes it, with an ActionResultCallback, to the caller's block. It then
 * sends Loading or Failure, depending on what the block returned. Later outcomes arrive through
 * the callback, which sends them on the same channel. The producer then waits in awaitClose, and
 * the block's Result<Disposable> is disposed when the channel closes or the scope is cancelled.
 */
package com.dorsavia.turbowrapper.bikelock

import app.browser.Result2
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

object BikeLockActionCoroutine {

    suspend fun ProducerScope<Result2>.perform(
        lockImpl: TurboBikeLockImpl,
        action: String,
        block: (BikeLock, (Result<Unit>) -> Unit) -> Result<Disposable>
    ) {
        val bikeLock = lockImpl.connection.getTuneConfiguration()?.bikeLock
        // Both a missing tune configuration and a missing lock give null here. In that case a
        // Failure is sent and the producer returns without waiting for any callback.
        if (bikeLock == null) {
            log("Cannot perform $action. BikeLock not found!", severity = LogSeverity.ERROR, tag = "TurboWrapper")
            trySend(
                Result2.Failure(
                    IllegalStateException("Failed to $action, BikeLock not found")
                )
            )
            return
        }

        val disposable = block(
            bikeLock,
            ActionResultCallback(action, this)
        )

        if (disposable is Failure) {
            log(
                "Failed to $action, disposable is Failure",
                severity = LogSeverity.ERROR,
                tag = "TurboWrapper",
                throwable = disposable.exception
            )
            trySend(Result2.Failure(disposable.exception))
        } else {
            // Loading only means the block did not return Failure; the final outcome comes later
            // through ActionResultCallback.
            trySend(Result2.Loading)
        }

        awaitClose(ResultDisposeCallable(disposable))
    }

    private class ResultDisposeCallable(private val result: Result<Disposable>) : () -> Unit {
        override fun invoke() {
            result.dispose()
        }
    }

    private class ActionResultCallback(
        private val action: String,
        private val channel: ProducerScope<Result2>
    ) : (Result<Unit>) -> Unit {
        /**
         * The channel is never closed here, so after Success2 or Failure the flow stays open until
         * the collector stops.
         */
        override fun invoke(result: Result<Unit>) {
            when (result) {
                is Failure -> {
                    channel.log("Failed to $action", tag = "TurboWrapper", throwable = result.exception)
                    channel.trySend(Result2.Failure(result.exception))
                }

                is Success -> {
                    channel.trySend(Result2.Success2)
                }
            }
        }
    }

}
