/*
 * Forwards a value downstream only when no throttle window is running, then launches a new window
 * in the given scope and stores its Job in the shared reference.
 */
package com.dorsavia.android.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ThrottleFirstEmitter<T>(
    val job: Ref.ObjectRef<Job>,
    val downstream: FlowCollector<T>,
    val scope: CoroutineScope,
    val windowDuration: Long
) : FlowCollector<T> {
    /**
     * job.element must already hold a Job before the first value arrives, because this reads
     * isActive on it.
     */
    override suspend fun emit(value: T) {
        // Drop values while the previous throttle window is still running
        if (job.element.isActive) return
        downstream.emit(value)
        // Launched after the downstream emit returns, so values arriving in the next
        // windowDuration milliseconds are dropped.
        job.element = scope.launch { ThrottleFirstWindowJob.run(windowDuration) }
    }
}
