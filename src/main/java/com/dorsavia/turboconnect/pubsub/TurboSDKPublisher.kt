/*
 * Turns a Publisher into callback-based subscriptions: each subscribe overload opens a
 * subscription, filtered by the predicate in the second one, collects its values in a coroutine
 * launched on the main dispatcher, and returns that job wrapped in a DisposableJob.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.DisposableJob
import java.util.concurrent.CancellationException

internal abstract class TurboSDKPublisher<OUT>(
    protected val publisher: Publisher<*, OUT>,
    protected val dispatchers: DispatcherProvider
) : FilteredValuePublisher<OUT>, SingleValuePublisher<OUT> {

    override fun subscribe(callback: (OUT) -> Unit): Disposable {
        val subscription = publisher.openSubscription()
        val job = dispatchers.main.launch { subscription.onValue { callback(it) } }
        // Only a cancelled job cancels the subscription; normal completion or another failure
        // leaves it open.
        job.invokeOnCompletion { if (it is CancellationException) subscription.cancel() }
        return DisposableJob(job)
    }

    override fun subscribe(predicate: (OUT) -> Boolean, callback: (OUT) -> Unit): Disposable {
        val subscription = publisher.openSubscription { predicate(it) }
        val job = dispatchers.main.launch { subscription.onValue { callback(it) } }
        job.invokeOnCompletion { if (it is CancellationException) subscription.cancel() }
        return DisposableJob(job)
    }
}
