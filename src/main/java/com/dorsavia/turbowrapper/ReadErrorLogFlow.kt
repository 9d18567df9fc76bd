/*
 * Streams integers from the error log into a producer. Each successful callback sends its data,
 * while a failure is only logged and sends nothing. The subscription is added to a disposer
 * created for each collection, and that disposer is disposed when the producer closes.
 */
package com.dorsavia.turbowrapper

import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.ITurboConnect
import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ReadErrorLogFlow(
    private val turboConnect: ITurboConnect,
    private val disposerFactory: Disposer.Companion
) {
    suspend fun ProducerScope<Int>.collectErrorLog() {
        with(disposerFactory.create()) {
            // Passing the subscription to plus registers it with this disposer, so the dispose
            // call in awaitClose releases it.
            plus(turboConnect.readErrorLog {
                when (it) {
                    is Success -> trySend(it.data)
                    is Failure -> this@collectErrorLog.log(
                        "Read error log failure",
                        mapOf("localizedMessage" to it.localizedMessage.toString()),
                        tag = "TurboWrapper"
                    )
                }
            })
            // Keep the subscription alive until the flow is closed
            awaitClose {
                dispose()
            }
        }
    }
}
