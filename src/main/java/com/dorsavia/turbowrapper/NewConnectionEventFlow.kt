/*
 * Reduces the connection updates of a new connection attempt to Result2 values. A Connected update
 * succeeds only if the wrapper's validationRequest accepts the bike. Disconnected becomes a
 * Failure, and every other update type reports Loading.
 */
package com.dorsavia.turbowrapper

import com.dorsavia.turbowrapper.TurboWrapperImpl.Companion.allowedBehaviors
import app.bike.SourceBike
import com.dorsavia.turboconnect.pubsub.Connected
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.Disconnected
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.browser.Result2

internal class NewConnectionEventFlow(
    private val context: TurboWrapperImpl,
    private val upstream: Flow<ConnectionStateUpdate>
) :
    Flow<Result2> {

    override suspend fun collect(collector: FlowCollector<Result2>) {
        upstream.collect(NewConnectionEventCollector(collector, context))
    }

    class NewConnectionEventCollector(
        private val collector: FlowCollector<Result2>,
        private val context: TurboWrapperImpl
    ) : FlowCollector<ConnectionStateUpdate> {

        override suspend fun emit(value: ConnectionStateUpdate) {
            // A Disconnected failure message is the reason's enum constant name, for example
            // TIMEOUT.
            val result: Result2 = when (value) {
                is Connected -> {
                    // Behaviours are always computed as paired here, and the bike is identified by
                    // bikeSN alone.
                    val sourceBike = SourceBike(
                        context.allowedBehaviors(paired = true),
                        value.bike.bikeSN
                    )
                    // Checks whether the connected bike's serial number is accepted
                    if (context.validationRequest(sourceBike)) {
                        Result2.Success2
                    } else {
                        // A rejected serial number becomes a Failure rather than an exception, so
                        // the flow keeps running.
                        Result2.Failure(IllegalStateException("Serial number is not valid"))
                    }
                }
                is Disconnected ->
                    Result2.Failure(IllegalStateException(value.disconnectionReason.name))
                else -> Result2.Loading
            }
            // Collection does not stop after Success. A later Disconnected update still emits a
            // Failure.
            collector.emit(result)
        }
    }
}
