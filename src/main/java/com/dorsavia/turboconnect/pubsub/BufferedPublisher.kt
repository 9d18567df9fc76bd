/*
 * Forwards each Publisher call unchanged to a single private SharedFlowPublisher that it owns.
 * Opening subscriptions, publishing, reset and the suspending send all act on that same instance.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.model.BikeParameter

internal class BufferedPublisher<OUT> : Publisher<BikeParameter, OUT> {

    /**
     * Each BufferedPublisher creates its own instance, so separate BufferedPublishers never share
     * subscribers.
     */
    private val sharedFlowPublisher = SharedFlowPublisher<OUT>()

    override fun openSubscription(): Subscriber<OUT> = sharedFlowPublisher.openSubscription()

    override fun openSubscription(predicate: (OUT) -> Boolean): Subscriber<OUT> {
        return sharedFlowPublisher.openSubscription(predicate)
    }

    override fun publish(value: OUT): Boolean = sharedFlowPublisher.publish(value)

    override fun reset() = sharedFlowPublisher.reset()

    override suspend fun send(value: OUT) = sharedFlowPublisher.send(value)
}
