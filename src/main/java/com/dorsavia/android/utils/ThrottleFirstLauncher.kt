/*
 * Wraps the throttle-first collection in coroutineScope with this collector as downstream, so the
 * call returns only after the source completes and any running window delay finishes.
 */
package com.dorsavia.android.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun <T> FlowCollector<T>.throttleFirstLauncher(
    thisRun: Flow<T>,
    job: Ref.ObjectRef<Job>,
    windowDuration: Long
) = coroutineScope { throttleFirstCollector(thisRun, job, this@throttleFirstLauncher, windowDuration) }
