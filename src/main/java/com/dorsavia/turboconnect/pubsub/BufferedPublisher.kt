package com.dorsavia.turboconnect.pubsub

/**
 * Every call is passed straight to one private SharedFlowPublisher, so buffering and replay follow
 * that class.
 */
internal class BufferedPublisher<OUT> : Publisher {

    private val sharedFlowPublisher = SharedFlowPublisher<OUT>()

    override fun openSubscription(): Subscriber<OUT> = sharedFlowPublisher.openSubscription()

    override fun openSubscription(predicate: (Any?) -> Boolean): Subscriber<*> {
        return sharedFlowPublisher.openSubscription(predicate)
    }

    override fun publish(value: Any?): Boolean = sharedFlowPublisher.publish(value)

    /**
     * Reset goes to the same shared flow that live subscriptions read from.
     */
    override fun reset() = sharedFlowPublisher.reset()

    override suspend fun send(value: Any?) = sharedFlowPublisher.send(value)
}
