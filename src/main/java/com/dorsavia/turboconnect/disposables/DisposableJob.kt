/*
 * Adapts a coroutine Job to Disposable; disposal cancels the job only while it is active.
 */
package com.dorsavia.turboconnect.disposables

import kotlinx.coroutines.Job

class DisposableJob(val job: Job): Disposable {
    override val isDisposed: Boolean
        get() = job.isCompleted

    override fun dispose() {
        if (job.isActive) {
            job.cancel()
        }
    }
}
