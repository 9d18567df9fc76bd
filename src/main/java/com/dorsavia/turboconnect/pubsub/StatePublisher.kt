/*
 * Holds the latest value in a MutableStateFlow seeded with null. Subscribers get the current value
 * first and then only changes to a different value. send, publish and update overwrite the value,
 * and reset restores null.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.model.BikeParameter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter

class StatePublisher<OUT> : Publisher<BikeParameter, OUT> {
    // Starts out empty; null is passed through as an unchecked OUT
    @Suppress("UNCHECKED_CAST")
    private val state = MutableStateFlow<OUT>(null as OUT)
    val value: OUT get() = state.value
    override fun openSubscription(): Subscriber<OUT> = FlowSubscriber(state)
    override fun openSubscription(predicate: (OUT) -> Boolean): Subscriber<OUT> =
        FlowSubscriber(state.asStateFlow().filter(predicate))
    override suspend fun send(value: OUT) { this.state.value = value }
    /**
     * Plain assignment cannot fail, so publish always returns true.
     */
    override fun publish(value: OUT): Boolean { this.state.value = value; return true }
    @Suppress("UNCHECKED_CAST")
    override fun reset() = update(null as OUT)

    /**
     * Reads the current value and retries compareAndSet until the new value is swapped in.
     */
    fun update(value: OUT) {
        do {
            val stateCopy = this.state.value
            val updateCopy = value
        } while (!this.state.compareAndSet(expect = stateCopy, update = updateCopy))
    }
}
