/*
 * Collects the source flow through a ThrottleFirstEmitter bound to this scope, so each throttle
 * window it launches runs in the caller's scope and is tracked through the shared job reference.
 */
package com.dorsavia.android.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun <T> CoroutineScope.throttleFirstCollector(
    thisRun: Flow<T>,
    job: Ref.ObjectRef<Job>,
    downstream: FlowCollector<T>,
    windowDuration: Long
) {
    thisRun.collect(ThrottleFirstEmitter(job, downstream, this, windowDuration))
}
