/*
 * Publishes known-bike events by handing a publisher of those events to the shared SDK base.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.coroutines.DispatcherProvider

internal class KnownBikesPublisher(
    publisher: Publisher<KnownBikesEvent, KnownBikesEvent>,
    dispatchers: DispatcherProvider
) : TurboSDKPublisher<KnownBikesEvent>(publisher, dispatchers)
