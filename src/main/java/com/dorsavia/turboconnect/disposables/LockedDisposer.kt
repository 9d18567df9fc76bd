/*
 * Keeps a list of disposables under one lock and releases them in dispose, with a second lock
 * serializing whole dispose calls.
 */
package com.dorsavia.turboconnect.disposables

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import kotlinx.coroutines.Job
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class LockedDisposer: Disposer {
    private val lock = ReentrantLock()
    private val disposables = mutableListOf<Disposable>()
    private val disposeLock = ReentrantLock()

    /**
     * The lock is reentrant, so the Result overload can call this while already holding it.
     */
    override fun add(disposable: Disposable) = lock.withLock {
        disposables += disposable
    }

    override fun plusAssign(disposable: Disposable) = add(disposable)

    override fun plusAssign(job: Job) = add(DisposableJob(job))

    /**
     * A non-Success result still adds an empty placeholder, and the result is returned unchanged
     * for chaining.
     */
    override fun <T: Disposable> add(disposableResult: Result<T>): Result<T> {
        lock.withLock {
            when (disposableResult) {
                is Success -> add(disposableResult.data)
                else -> add(Disposable.empty())
            }
        }
        return disposableResult
    }

    /**
     * A DisposableJob that is still cancelling, or a nested Disposer with the default false
     * isDisposed, goes back into the list.
     */
    override fun dispose() = disposeLock.withLock {
        // Only the snapshot holds the lock, so children are disposed outside it.
        val disposed = lock.withLock {
            disposables
                .toTypedArray()
                .clone()
                .also { disposables.clear() }
        }

        // Disposables that are still not disposed afterwards are kept for a later dispose.
        disposed
            .asSequence()
            .onEach { it.dispose() }
            .filterNot { it.isDisposed }
            .forEach { add(it) }
    }

    override fun <T: Disposable> plus(disposableResult: Result<T>): Result<T> {
        return add(disposableResult)
    }
}
