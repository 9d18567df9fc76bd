/*
 * Puts a state publisher of connection state updates inside the TurboSDKPublisher base and adds no
 * behaviour of its own.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.coroutines.DispatcherProvider

internal class BikeConnectionPublisher(
    publisher: StatePublisher<ConnectionStateUpdate>,
    dispatchers: DispatcherProvider
) : TurboSDKPublisher<ConnectionStateUpdate>(publisher, dispatchers)
