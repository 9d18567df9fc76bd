/*
 * Turns connection state updates into Failure results for a Result<Int> callback, so an operation
 * that is waiting learns that the bike dropped or is reconnecting.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.Disconnected
import com.dorsavia.turboconnect.pubsub.Reconnecting

internal class DisconnectionFailureMapper(private val callback: (Result<Int>) -> Unit) : (ConnectionStateUpdate) -> Unit {
    override fun invoke(update: ConnectionStateUpdate) {
        if (update is Disconnected) {
            callback(Failure(IllegalStateException("Bike disconnected: ${update.disconnectionReason.name}.")))
        } else if (update is Reconnecting) {
            callback(Failure(IllegalStateException("Bike reconnecting.")))
        }
    }
}
