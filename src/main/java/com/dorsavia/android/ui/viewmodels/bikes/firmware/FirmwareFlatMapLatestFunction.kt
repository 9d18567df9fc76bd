/*
 * Builds the combined action stream for one battery resource. The resource is emitted once as a
 * data-source action, merged with the actions that SelectedBundleFlow derives from the tracked
 * bike state.
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

import app.bike.BatteryStateOfCharge
import app.bike.Resource
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsInteractors
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.y0_2

class FirmwareFlatMapLatestFunction(private val interactors: BikeFirmwareInteractors) {
    suspend operator fun invoke(
        collector: FlowCollector<BikeFirmwareAction>,
        bikeData: Resource<BatteryStateOfCharge>
    ) {
        val tracked = BikeDetailsInteractors.trackedBikeState
        val flows = arrayOf(
            flowOf(BikeFirmwareAction.BatteryDataSource(bikeData)),
            y0_2(SelectedBundleFlow(tracked, interactors))
        )
        // merge collects both flows concurrently, so the single battery action has no fixed
        // position relative to the bundle actions.
        val merged = merge(*flows)
        collector.emitAll(merged)
    }
}
