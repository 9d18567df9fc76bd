/*
 * Reads the lock's PIN as a flow of String. getPin closes the channel if no lock is available or
 * if bikeLock.getPin returns Failure. Otherwise it waits in awaitClose and disposes the returned
 * result when the channel ends. PinResultCallback turns a NoPinFound error into an empty string,
 * so an unset PIN is a value rather than an error. Any other failure is logged and closes the flow
 * without a cause.
 */
package com.dorsavia.turbowrapper.bikelock

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.api.tune.BikeLockError
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * @return empty string if pin has not been set or the retrieved pin
 */
object GetPinCoroutine {
    suspend fun ProducerScope<String>.getPin(lockImpl: TurboBikeLockImpl) {
        val bikeLock = lockImpl.requireBikeLock("get pin") ?: run {
            close()
            return
        }

        // The Result<Disposable> is named pin but holds the handle for the request; the PIN itself
        // arrives through PinResultCallback.
        val pin = bikeLock.getPin(PinResultCallback(this))

        if (pin is Failure) {
            log(
                "Failed to get pin, disposable is Failure",
                severity = LogSeverity.ERROR,
                tag = "TurboWrapper",
                throwable = pin.exception
            )
            close()
        }

        awaitClose(PinResultDisposeCallable(pin))
    }

    private class PinResultDisposeCallable(private val result: Result<Disposable>) : () -> Unit {
        override fun invoke() {
            result.dispose()
        }
    }

    private class PinResultCallback(
        private val channel: ProducerScope<String>
    ) : (Result<String>) -> Unit {
        override fun invoke(result: Result<String>) {
            when (result) {
                is Failure -> {
                    // For example, a lock with no PIN set reports NoPinFound, so the collector
                    // receives "" and the channel stays open.
                    if (result.exception is BikeLockError.NoPinFound) {
                        channel.trySend("")
                    } else {
                        channel.log(
                            "Failed to get pin",
                            severity = LogSeverity.ERROR,
                            tag = "TurboWrapper",
                            throwable = result.exception
                        )
                        channel.close()
                    }
                }

                is Success -> {
                    channel.trySend(result.data)
                }
            }
        }
    }
}
