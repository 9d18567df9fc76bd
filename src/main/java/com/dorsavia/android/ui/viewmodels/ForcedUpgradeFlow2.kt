/*
 * Maps a stream of available upgrades to forced-upgrade view results. Collecting this flow
 * collects the upstream through a collector that copies each value's type and minimum SDK level
 * into a result and passes it on in the same order.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.repositories.AvailableUpgrade
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ForcedUpgradeFlow2(
    private val upstream: Flow<AvailableUpgrade>,
) : Flow<MainViewModel.ViewResult.ForcedUpgradeResult> {
    override suspend fun collect(collector: FlowCollector<MainViewModel.ViewResult.ForcedUpgradeResult>) {
        upstream.collect(
            ForcedUpgradeMapCollector(
                collector,
            )
        )
    }

    private class ForcedUpgradeMapCollector(
        private val downstream: FlowCollector<MainViewModel.ViewResult.ForcedUpgradeResult>,
    ) : FlowCollector<AvailableUpgrade> {
        /**
         * Upstream stays suspended until the downstream collector has taken the result.
         */
        override suspend fun emit(value: AvailableUpgrade) {
            downstream.emit(
                MainViewModel.ViewResult.ForcedUpgradeResult(
                    type = value.type,
                    minSdkInt = value.minSdkInt,
                )
            )
        }
    }
}
