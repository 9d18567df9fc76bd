/*
 * Wraps a StatePublisher of Int as a SingleValuePublisher. subscribe opens a subscription and
 * relays its values to the callback from a coroutine on the main dispatcher. updateValue publishes
 * new values into the same publisher.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.pubsub.DisposableSubscription
import com.dorsavia.turboconnect.pubsub.SingleValuePublisher
import com.dorsavia.turboconnect.pubsub.StatePublisher
import kotlinx.coroutines.launch

internal class AssistanceLevelPublisher(
    private val contextProvider: DispatcherProvider,
    private val publisher: StatePublisher<Int>
) : SingleValuePublisher<Int> {
    override fun subscribe(callback: (Int) -> Unit): Disposable {
        // The subscription is opened synchronously, so the returned handle can wrap it before the
        // coroutine starts.
        val subscriber = publisher.openSubscription()
        contextProvider.main.launch {
            subscriber.onValue {
                callback.invoke(it)
            }
        }

        return DisposableSubscription(subscriber)
    }

    fun updateValue(newValue: Int): Boolean {
        return publisher.publish(newValue)
    }
}
