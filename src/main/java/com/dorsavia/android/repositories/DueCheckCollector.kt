/*
 * Acts as a flow collector: each emitted Unit checks hasFinishedUploads and, only when it is true,
 * calls fetchCompletedRides with 10 and the current epoch-millisecond time.
 */
package com.dorsavia.android.repositories

import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector

class DueCheckCollector(private val store: RidesRepository) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        collectIfDue()
    }

    suspend fun collectIfDue() {
        val hasFinished = store.hasFinishedUploads()
        if (!hasFinished) return

        val utcNow = Instant.now()
        store.fetchCompletedRides(10, utcNow.toEpochMilli())
    }
}
