/*
 * Reacts to connection updates. On Connected it launches a BikeLockUpdateCoroutine for that update
 * and keeps its Job in the shared reference. On Disconnected or Reconnecting it cancels that Job.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.pubsub.Connected
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.Disconnected
import com.dorsavia.turboconnect.pubsub.Reconnecting
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

internal class ConnectionStateHandler(
    private val onConnectJob: Ref.ObjectRef<Job?>,
    private val bikeLockUseCase: BikeLockUseCase
) : (ConnectionStateUpdate) -> Unit {

    override fun invoke(update: ConnectionStateUpdate) {
        if (update is Connected) onConnectJob.element = bikeLockUseCase.dispatchers.default.launch {
            BikeLockUpdateCoroutine(bikeLockUseCase, update)()
        }

        // Any other update type matches neither check and does nothing.
        if (update is Disconnected || update is Reconnecting) {
            onConnectJob.element?.cancel()
        }
    }
}
