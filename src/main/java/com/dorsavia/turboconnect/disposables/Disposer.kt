/*
 * Declares a Disposable that collects other disposables and releases them together; create()
 * builds a LockedDisposer and, given a master, registers it there so that disposing the master
 * also disposes it.
 */
package com.dorsavia.turboconnect.disposables

import com.dorsavia.turboconnect.model.Result
import kotlinx.coroutines.Job

interface Disposer: Disposable {
    companion object {
        fun create(master: Disposer? = null): Disposer {
            return LockedDisposer().also { disposer ->
                master?.let { it.add(disposer) }
            }
        }

        operator fun invoke(master: Disposer? = null) = create(master)
    }

    /**
     * Stays false unless an implementation overrides it.
     */
    override val isDisposed: Boolean
        get() = false

    fun add(disposable: Disposable)

    operator fun plusAssign(disposable: Disposable)

    operator fun plusAssign(job: Job)

    fun <T: Disposable> add(disposableResult: Result<T>): Result<T>
    operator fun <T: Disposable> plus(disposableResult: Result<T>): Result<T>
}
