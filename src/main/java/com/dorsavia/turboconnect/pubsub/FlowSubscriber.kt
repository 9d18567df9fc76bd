/*
 * Adapts a Flow into a Subscriber that forwards each non-null emission to a callback from a
 * launched job.
 */
package com.dorsavia.turboconnect.pubsub

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class FlowSubscriber<R>(private val flow: Flow<R>) : Subscriber<R> {
    private var job: Job? = null

    override fun cancel() {
        job?.cancel()
    }

    /**
     * Reports cancelled before onValue has launched its job, as well as after cancel.
     */
    override val isCancelled: Boolean
        get() = job?.isCancelled ?: true

    /**
     * Suspends until collection ends, because coroutineScope waits for the launched child job.
     */
    override suspend fun onValue(callback: suspend (R) -> Unit) = coroutineScope {
        job = launch {
            flow.filterNotNull().collect {
                callback(it)
            }
        }
    }
}
