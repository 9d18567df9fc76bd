package com.dorsavia.turboconnect.pubsub

/**
 * Pub/sub contract: publish returns whether the value was accepted, and subscriptions default to
 * empty.
 */
internal interface Publisher<IN, OUT> {
    fun publish(value: OUT): Boolean

    // Sends a value; the default implementation does nothing.
    suspend fun send(value: OUT) {}

    // Returns a new subscriber to the publisher.
    fun openSubscription(): Subscriber<OUT> = Subscriber.empty()

    // Returns a new subscriber to the publisher for a specific
    // event filtered by the predicate.
    fun openSubscription(predicate: (OUT) -> Boolean): Subscriber<OUT> = openSubscription()

    // Reset the current publisher.
    fun reset()
}
