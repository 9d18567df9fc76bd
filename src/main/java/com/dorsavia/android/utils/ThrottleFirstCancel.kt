package com.dorsavia.android.utils

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

// Cancels the throttling job once the upstream flow completes.
suspend fun <T> FlowCollector<T>.throttleFirstCancel(
    job: Job,
    cause: Throwable?
) {
    // The cause is ignored, so the job is cancelled whether upstream finished normally or failed.
    job.cancel()
}
