/*
 * Defines a cancellable consumer whose values arrive through a suspending callback. empty() gives
 * one that never calls its callback and only records cancellation.
 */
package com.dorsavia.turboconnect.pubsub

interface Subscriber<R> {
    suspend fun onValue(callback: suspend (R) -> Unit)
    fun cancel()
    val isCancelled: Boolean

    companion object {
        internal fun <R> empty(): Subscriber<R> = object : Subscriber<R> {
            private var cancelled = false
            override suspend fun onValue(callback: suspend (R) -> Unit) {}
            override fun cancel() { cancelled = true }
            override val isCancelled: Boolean get() = cancelled
        }
    }
}
