/*
 * Exports the current ride as a FIT file and emits the result to the collector; with no ride
 * loaded it logs an error and emits nothing.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import kotlinx.coroutines.flow.FlowCollector

class ExportFitFileJob(
    private val interactors: RideDetailsInteractors
) {
    suspend fun run(collector: FlowCollector<RideDetailsAction>) {
        val rideId = interactors.rideId ?: kotlin.run {
            collector.log("Tried to export FIT file before file was loaded", severity = LogSeverity.ERROR)
            return
        }
        // A null export result is dropped without emitting.
        interactors.rideRepository.exportRideFitSuspend(rideId)?.let {
            collector.emit(RideDetailsAction.ExportFitFileResult(it))
        }
    }
}
