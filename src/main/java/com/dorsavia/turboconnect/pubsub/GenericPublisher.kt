/*
 * Wraps any publisher with the SDK base and lets callers push values into it directly.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.coroutines.DispatcherProvider

internal class GenericPublisher<T>(
    publisher: Publisher<*, T>,
    dispatchers: DispatcherProvider
) : TurboSDKPublisher<T>(
    publisher, dispatchers
) {
    fun publish(value: T) {
        publisher.publish(value)
    }
}
