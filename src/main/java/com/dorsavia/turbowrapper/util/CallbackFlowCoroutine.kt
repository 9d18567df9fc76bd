/*
 * Turns a callback-registering function into a producer flow of Resource values. It emits Loading
 * first, then forwards each callback value as Success. If registration returns a Failure, it emits
 * an Error. It then suspends until the flow closes, and disposes the registration at that point.
 */
package com.dorsavia.turbowrapper.util

import app.bike.Resource
import com.dorsavia.core.logging.Logger
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.channels.onFailure

internal suspend inline fun <T> ProducerScope<Resource<T>>.CallbackFlowCoroutine(
    function: ((T) -> Unit) -> Result<Disposable>,
    sendChannel: SendChannel<Resource<T>>?,
    className: String
) {
    send(Resource.Loading)
    val disposable = function {
        // Without an explicit send channel the values go to the flow's own channel
        val offered = (sendChannel ?: channel).trySend(Resource.Success(it))
        // trySend never suspends, so a value for a full or closed channel is dropped and only
        // logged; the callback keeps running.
        offered.onFailure { throwable ->
            Logger.log(this, "trySend Failed", mapOf("className" to className)
                    , tag = "TurboWrapper", throwable = throwable)
        }
        offered.onClosed { throwable ->
            Logger.log(this, "trySend Closed", mapOf("className" to className)
                    , tag = "TurboWrapper", throwable = throwable)
        }
    }

    if (disposable is Failure) {
        send(Resource.Error(disposable.exception))
    }
    // Disposal runs even when registration failed, once the collector cancels or the channel
    // closes.
    awaitClose { disposable.dispose() }
}
