/*
 * Defines a releasable handle with a disposed state; empty() yields a handle backed only by its
 * own flag, with no other effect.
 */
package com.dorsavia.turboconnect.disposables

interface Disposable {
    companion object {
        fun empty(): Disposable {
            return object : Disposable {
                var disposed = false
                override fun dispose() {
                    disposed = true
                }

                override val isDisposed: Boolean
                    get() = disposed

            }
        }
    }

    val isDisposed: Boolean
    fun dispose()

    /**
     * Returns the receiver itself after registering it, so creating and registering a handle fit
     * in one expression.
     */
    fun disposedBy(disposer: Disposer): Disposable {
        disposer.add(this)
        return this
    }
}
