/*
 * Maps upstream connection updates to MowerConnectionState values for collectors, one output per
 * input. Each mapped state carries a SourceBike. That SourceBike holds the behaviours the wrapper
 * allows for the current connected flag and an identifier for the bike. Disconnected updates also
 * carry their reason converted to the app's own enum. A null update passes through as null.
 */
package com.dorsavia.turbowrapper

import com.dorsavia.turbowrapper.TurboWrapperImpl.Companion.allowedBehaviors
import app.bike.DisconnectReason
import app.bike.MowerConnectionState
import app.bike.SourceBike
import com.dorsavia.turboconnect.model.KnownBike
import com.dorsavia.turboconnect.pubsub.Connected
import com.dorsavia.turboconnect.pubsub.Connecting
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.Disconnected
import com.dorsavia.turboconnect.pubsub.DisconnectionReason
import com.dorsavia.turboconnect.pubsub.Reconnecting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionStateFlow(
    private val context: TurboWrapperImpl,
    private val upstream: Flow<ConnectionStateUpdate?>
) : Flow<MowerConnectionState?> {

    override suspend fun collect(collector: FlowCollector<MowerConnectionState?>) {
        upstream.collect(ConnectionStateCollector(collector, context))
    }

    class ConnectionStateCollector(
        private val collector: FlowCollector<MowerConnectionState?>,
        private val context: TurboWrapperImpl
    ) : FlowCollector<ConnectionStateUpdate?> {

        override suspend fun emit(value: ConnectionStateUpdate?) {
            // A null update skips all mapping and is emitted as null.
            val connectionState = value?.let {
                val isConnected = it is Connected

                // Only a Connected update counts as connected. Connecting, Reconnecting and
                // Disconnected all get the behaviours allowed when not connected.
                val actionEnablersState = context.allowedBehaviors(isConnected)
                val bikeState = SourceBike(
                    actionEnablersState,
                    it.bike.let { bike ->
                        if (bike is KnownBike) bike.bikeSN else bike.name
                    }
                )
                // Connected is tested first through isConnected. An update that is none of the
                // four handled types throws NoWhenBranchMatchedException from emit, which ends the
                // collection.
                when {
                    isConnected -> {
                        MowerConnectionState.Connected(bikeState)
                    }
                    it is Connecting -> {
                        MowerConnectionState.Connecting(bikeState)
                    }
                    it is Reconnecting -> {
                        MowerConnectionState.Reconnecting(bikeState)
                    }
                    it is Disconnected -> {
                        // Maps the enum one to one by name. Because this when is an exhaustive
                        // expression over the enum, adding an upstream reason stops compilation
                        // until it is mapped here.
                        val disconnectReason = when (it.disconnectionReason) {
                            DisconnectionReason.ON_REQUEST -> DisconnectReason.ON_REQUEST
                            DisconnectionReason.BLUETOOTH_TURNED_OFF -> DisconnectReason.BLUETOOTH_TURNED_OFF
                            DisconnectionReason.TIMEOUT -> DisconnectReason.TIMEOUT
                            DisconnectionReason.PAIRING_UNSUCCESSFUL -> DisconnectReason.PAIRING_UNSUCCESSFUL
                            DisconnectionReason.BIKE_TURNED_OFF -> DisconnectReason.BIKE_TURNED_OFF
                            DisconnectionReason.BIKE_DISCONNECTED -> DisconnectReason.BIKE_DISCONNECTED
                            DisconnectionReason.IDENTIFICATION_FAILURE -> DisconnectReason.IDENTIFICATION_FAILURE
                            DisconnectionReason.BIKE_LOCKED -> DisconnectReason.BIKE_LOCKED
                            DisconnectionReason.NO_INTERNET -> DisconnectReason.NO_INTERNET
                            DisconnectionReason.ENCRYPTION_KEY_MISSING -> DisconnectReason.ENCRYPTION_KEY_MISSING
                        }
                        MowerConnectionState.Disconnected(bikeState, disconnectReason)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Emits exactly one value per upstream update, including null.
            collector.emit(connectionState)
        }
    }
}
