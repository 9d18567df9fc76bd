/*
 * Switches the collector onto the settings repository's smoothed location flow, with each value
 * passed through LocationFlowCollector, or onto an empty flow; the boolean argument picks which.
 */
package com.dorsavia.android.ui.viewmodels

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

class LocationFlatMapJob(
    private val interactors: RecordScreenInteractors
) {
    suspend fun run(
        collector: FlowCollector<Location?>,
        newValue: Boolean
    ) {
        val upstream = interactors.settingsRepository.observeCurrentLocation(smooth = true)
        // Location updates are only forwarded while enabled; otherwise nothing is emitted
        val newLocationFlow = if (upstream != null && newValue) upstream.map(LocationFlowCollector(interactors)) else emptyFlow()
        // emitAll suspends until the chosen flow completes, and the empty flow completes at once.
        collector.emitAll(newLocationFlow)
    }
}
