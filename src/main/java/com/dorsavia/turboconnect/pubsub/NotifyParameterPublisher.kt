/*
 * Exposes bike parameter notifications by delegating subscriptions to a BLE publisher that it
 * looks up lazily.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.ParameterValue

internal class NotifyParameterPublisher(
    private val blePublisherProvider: () -> Publisher<BikeParameter, ParameterValue>?
) : Publisher<BikeParameter, ParameterValue> {

    override fun publish(value: ParameterValue): Boolean {
        // NOTE: we aren't consuming values here
        return true
    }

    override fun openSubscription(predicate: (ParameterValue) -> Boolean): Subscriber<ParameterValue> {
        // The provider is called on every subscription, so it uses the current BLE publisher; when
        // none exists, the subscriber is empty.
        return blePublisherProvider()?.openSubscription(predicate) ?: Subscriber.empty()
    }

    override fun reset() {}
}
