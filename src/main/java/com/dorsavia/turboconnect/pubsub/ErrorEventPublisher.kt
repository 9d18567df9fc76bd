/*
 * Publishes error event updates by passing a rendezvous publisher to the shared SDK publisher
 * base.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.coroutines.DispatcherProvider

internal class ErrorEventPublisher(
    publisher: RendezvousPublisher<ErrorEventUpdate>,
    dispatchers: DispatcherProvider
) : TurboSDKPublisher<ErrorEventUpdate>(publisher, dispatchers)
