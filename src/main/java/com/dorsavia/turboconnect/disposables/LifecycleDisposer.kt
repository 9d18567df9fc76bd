/*
 * Wraps a LockedDisposer and, when constructed, registers on the lifecycle a DisposerEventObserver
 * built from the given events and this instance; every Disposer call is forwarded to the delegate.
 */
package com.dorsavia.turboconnect.disposables

import androidx.lifecycle.Lifecycle
import com.dorsavia.turboconnect.model.Result
import kotlinx.coroutines.Job
import observers.DisposerEventObserver

class LifecycleDisposer(
    lifecycle: Lifecycle,
    vararg events: Lifecycle.Event
): Disposer {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val delegate = LockedDisposer()

    /**
     * Because registration happens in init, each instance adds one observer; Store caches the
     * whole set per lifecycle.
     */
    init {
        lifecycle.addObserver(DisposerEventObserver(events, this))
    }

    override fun add(disposable: Disposable) {
        delegate.add(disposable)
    }

    override fun dispose() {
        delegate.dispose()
    }

    /**
     * Forwards to the delegate, so the inner LockedDisposer, not this wrapper, is what gets added
     * to the other disposer.
     */
    override fun disposedBy(disposer: Disposer): Disposable {
        return delegate.disposedBy(disposer)
    }

    override val isDisposed: Boolean
        get() = delegate.isDisposed

    override fun plusAssign(disposable: Disposable) {
        delegate.plusAssign(disposable)
    }

    override fun plusAssign(job: Job) {
        delegate.plusAssign(job)
    }

    override fun <T: Disposable> add(disposableResult: Result<T>): Result<T> {
        return delegate.add(disposableResult)
    }

    override fun <T: Disposable> plus(disposableResult: Result<T>): Result<T> {
        return delegate.plus(disposableResult)
    }
}
