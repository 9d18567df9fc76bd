/*
 * Reacts to bike connection state updates by launching connect or disconnect event work on the IO
 * dispatcher, passing itself so that work can reach the settings use cases and event repository.
 * The subscription is registered once, at construction. Two job references captured by the
 * listener track the latest connect and disconnect work so later updates can cancel it.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.pubsub.BikeConnectionPublisher
import com.dorsavia.turboconnect.pubsub.Connected
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.Disconnected
import com.dorsavia.turboconnect.pubsub.DisconnectionReason
import com.dorsavia.turboconnect.pubsub.Reconnecting
import com.dorsavia.turboconnect.repository.BikeSettingsEventRepository
import com.dorsavia.turboconnect.usecase.BikeSettingsUseCase
import com.dorsavia.turboconnect.usecase.OfflineBikeSettingsUseCase
import kotlinx.coroutines.Job

internal class AppConnectionUseCase(
    bikeConnectionPublisher: BikeConnectionPublisher,
    private val dispatchers: DispatcherProvider,
    internal val bikeSettingsUseCase: BikeSettingsUseCase,
    internal val offlineBikeSettingsUseCase: OfflineBikeSettingsUseCase,
    internal val bikeSettingsEventRepository: BikeSettingsEventRepository
) {
    init {
        // These are locals captured by the subscriber lambda, so they persist across callbacks but
        // are not reachable outside this block.
        var onConnectJob: Job? = null
        var onDisconnectJob: Job? = null

        bikeConnectionPublisher.subscribe { connectionUpdate: ConnectionStateUpdate ->
            when (connectionUpdate) {
                is Connected -> {
                    // Cancelling pending disconnect work before starting connect work stops an
                    // earlier disconnect event from running alongside the new connection.
                    onDisconnectJob?.cancel()
                    onConnectJob?.cancel()
                    onConnectJob = dispatchers.io.launch {
                        AppConnectEventCoroutine(this@AppConnectionUseCase)()
                    }
                }

                is Reconnecting -> {
                    // The previous disconnect job is replaced, not cancelled, so only the newest
                    // one can be cancelled by a later Connected.
                    onDisconnectJob = dispatchers.io.launch {
                        AppDisconnectEventLogCoroutine(this@AppConnectionUseCase)()
                    }
                }

                is Disconnected -> {
                    onConnectJob?.cancel()
                    // Any other reason still cancels connect work above, but launches no
                    // disconnect event.
                    if (listOf(
                            DisconnectionReason.BIKE_TURNED_OFF,
                            DisconnectionReason.BIKE_DISCONNECTED,
                            DisconnectionReason.BLUETOOTH_TURNED_OFF,
                            DisconnectionReason.ON_REQUEST
                        ).contains(connectionUpdate.disconnectionReason)
                    ) {
                        onDisconnectJob = dispatchers.io.launch {
                            AppDisconnectEventCoroutine(this@AppConnectionUseCase)()
                        }
                    }
                }

                else -> Unit
            }
        }
    }
}
