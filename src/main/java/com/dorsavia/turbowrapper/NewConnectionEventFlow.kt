package com.dorsavia.turbowrapper

import app.bike.SourceBike
import com.dorsavia.turboconnect.pubsub.Connected
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.Disconnected
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import status.TaskStatus

/**
 * Maps each connection update to a task status, so a collector sees Loading until the bike
 * connects and then a single Success or Failure per update.
 */
internal class NewConnectionEventFlow(
    private val context: TurboContext,
    private val upstream: Flow<ConnectionStateUpdate>
) :
    Flow<TaskStatus> {

    override suspend fun collect(collector: FlowCollector<TaskStatus>) {
        upstream.collect(NewConnectionEventCollector(collector, context))
    }

    class NewConnectionEventCollector(
        private val collector: FlowCollector<TaskStatus>,
        private val context: TurboContext
    ) : FlowCollector<ConnectionStateUpdate> {

        override suspend fun emit(value: ConnectionStateUpdate) {
            val result: TaskStatus = when (value) {
                is Connected -> {
                    // Behaviors are always requested as connected here, since this branch only
                    // runs for a Connected update.
                    val sourceBike = SourceBike(
                        context.allowedBehaviors(isConnected = true),
                        value.bike.bikeSN
                    )
                    // Checks whether the connected bike's serial number is accepted
                    if (context.logFilter(sourceBike)) {
                        TaskStatus.Success
                    } else {
                        // A connected bike whose serial number is rejected still ends as Failure,
                        // not Success.
                        TaskStatus.Failure(IllegalStateException("Serial number is not valid"))
                    }
                }
                is Disconnected ->
                    TaskStatus.Failure(IllegalStateException(value.disconnectionReason.name))
                else -> TaskStatus.Loading
            }
            collector.emit(result)
        }
    }
}
