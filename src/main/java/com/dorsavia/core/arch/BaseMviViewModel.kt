package com.dorsavia.core.arch

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Bare-bones [ViewModel] base for MVI view models.
 */
abstract class BaseMviViewModel<STATE, ACTION, VIEW_EVENTS> : ViewModel() {
    val viewEvents: PublishSubject<VIEW_EVENTS> = PublishSubject.create()

    /**
     * Receives the request stream and returns the stream whose latest value is replayed.
     */
    abstract fun publishHandler(actionStream: Observable<ACTION>): Observable<*>

    init {
        viewEvents.hide()

        val requests = PublishSubject.create<ACTION>()

        // requests are published through publishHandler and the latest result is replayed;
        // connects on the first subscriber and keeps the upstream subscription in disposables
        requests.publish { publishHandler(it) }
            .replay(1)
            .autoConnect(1) { disposable -> disposables.add(disposable) }
    }

    /**
     * Declared after init, so it is not yet assigned when the init block runs.
     */
    val disposables = CompositeDisposable()

    final override fun onCleared() {
        // releases the tracked subscriptions while the container itself stays usable
        disposables.clear()
    }
}
