/*
 * Suspending function object that clears expired error events in the bike sync repository when
 * invoked.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import kotlinx.coroutines.flow.FlowCollector

internal class ClearExpiredErrorEventsJob(private val interactors: BikeDetailsInteractors) :
    suspend (FlowCollector<*>) -> Unit {
    /**
     * The collector is ignored and nothing is emitted; the call only runs for its side effect.
     */
    override suspend fun invoke(collector: FlowCollector<*>) {
        interactors.bikeSyncRepository.clearExpiredErrorEvents()
    }
}
