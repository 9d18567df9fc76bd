/*
 * Opens a subscription to the connection publisher and hands every update to one
 * ConnectionStateHandler. The handler shares lastConnectedBike with the caller, so the bike saved
 * on disconnect is seen on reconnect.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.model.Bike
import java.util.concurrent.atomic.AtomicReference

internal class ConnectionSubscriptionJob(private val smartModeImpl: SmartModeImpl,
                                         private val lastConnectedBike: AtomicReference<Bike>) {
    suspend fun invoke() {
        val connectionSubscription = smartModeImpl.connectionPublisher.openSubscription()

        connectionSubscription.onValue(
            ConnectionStateHandler(smartModeImpl, lastConnectedBike)::handle)
    }

}
