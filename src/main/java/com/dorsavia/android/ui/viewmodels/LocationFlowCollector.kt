package com.dorsavia.android.ui.viewmodels

import android.location.Location
import kotlinx.coroutines.flow.first

class LocationFlowCollector(private val interactors: RecordScreenInteractors) : suspend (Location) -> Location {
    /**
     * Suspends until stoppedFlow is true, then returns the same location unchanged; if already
     * true, returns at once.
     */
    override suspend fun invoke(location: Location): Location {
        // Hold the location back until the flag becomes true
        if (!interactors.stoppedFlow.value) {
            interactors.stoppedFlow.first { it }
        }
        return location
    }
}
