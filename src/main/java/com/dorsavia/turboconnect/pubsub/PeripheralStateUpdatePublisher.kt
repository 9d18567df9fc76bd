/*
 * Typed publisher for peripheral state updates; it passes the given StatePublisher and dispatchers
 * straight to TurboSDKPublisher.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.coroutines.DispatcherProvider

internal class PeripheralStateUpdatePublisher(
    publisher: StatePublisher<PeripheralStateUpdate>,
    dispatchers: DispatcherProvider
) : TurboSDKPublisher<PeripheralStateUpdate>(publisher, dispatchers)
