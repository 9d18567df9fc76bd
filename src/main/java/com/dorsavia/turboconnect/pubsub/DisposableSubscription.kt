/*
 * Adapts a Subscriber to Disposable: disposing cancels the subscriber, and isDisposed reports its
 * cancelled state.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.disposables.Disposable

internal class DisposableSubscription<R>(private val subscriber: Subscriber<R>):
    Disposable {
    override fun dispose() {
        subscriber.cancel()
    }

    override val isDisposed: Boolean
        get() = subscriber.isCancelled
}
