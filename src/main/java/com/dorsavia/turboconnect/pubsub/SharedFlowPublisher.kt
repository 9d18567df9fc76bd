/*
 * Publishes values through a MutableSharedFlow. Each subscription wraps the flow and runs the
 * onEach hook for every value it collects, so the hook fires once per subscriber per value.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.model.BikeParameter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

class SharedFlowPublisher<OUT>(
    replay: Int = 0,
    bufferCapacity: Int = 64,
    private val onEach: suspend SharedFlowPublisher<OUT>.(value: OUT) -> Unit = { _ -> }
) : Publisher<BikeParameter, OUT> {
    private val flow = MutableSharedFlow<OUT>(replay, bufferCapacity)
    override fun openSubscription(): Subscriber<OUT> = FlowSubscriber(flow.onEach { onEach(it) })

    // onEach runs before the filter, so the hook also sees values the predicate drops.
    override fun openSubscription(predicate: (OUT) -> Boolean): Subscriber<OUT> =
        FlowSubscriber(flow.onEach { onEach(it) }.filter(predicate))

    override suspend fun send(value: OUT) = flow.emit(value)
    // tryEmit returns false when the buffer is full while a subscriber is collecting; send
    // suspends instead.
    override fun publish(value: OUT): Boolean = flow.tryEmit(value)
    override fun reset() = flow.resetReplayCache()
}
