/*
 * Filters an upstream flow of view results down to the forced-upgrade ones. It wraps the
 * downstream collector in a collector that forwards matching values and drops the rest.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ForcedUpgradeFlow(private val upstream: Flow<ViewResult>) : Flow<MainViewModel.ForcedUpgrade> {


    class ForcedUpgradeCollector(private val downstream: FlowCollector<MainViewModel.ForcedUpgrade>) :
        FlowCollector<ViewResult> {
        override suspend fun emit(voidResult: ViewResult) {
            if (voidResult is MainViewModel.ForcedUpgrade) downstream.emit(voidResult)

        }
    }

    override suspend fun collect(collector: FlowCollector<MainViewModel.ForcedUpgrade>) {
        // Each collection of this flow starts a new collection of the upstream flow, and nothing
        // is shared between collectors.
        upstream.collect(ForcedUpgradeCollector(collector))
    }

}
