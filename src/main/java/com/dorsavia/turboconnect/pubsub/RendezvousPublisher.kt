package com.dorsavia.turboconnect.pubsub

// Implementation of [Publisher] backed by a [SharedFlowPublisher]
// that resets itself whenever its callback is invoked.
internal class RendezvousPublisher<OUT>(replay: Int = 1): Publisher<Any?, OUT> {
    /**
     * Zero extra buffer; the callback resets the underlying publisher, clearing any replayed
     * value.
     */
    private val publisher: SharedFlowPublisher<OUT> = SharedFlowPublisher<OUT>(replay, 0) {
        reset()
    }
    override fun openSubscription(): Subscriber<OUT> = publisher.openSubscription()
    override fun openSubscription(predicate: (OUT) -> Boolean): Subscriber<OUT> = publisher.openSubscription(predicate)
    override fun publish(value: OUT): Boolean = publisher.publish(value)
    override fun reset() = publisher.reset()
    override suspend fun send(value: OUT) = publisher.send(value)
}
