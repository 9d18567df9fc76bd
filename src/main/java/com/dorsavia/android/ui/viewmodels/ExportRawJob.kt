/*
 * Exports the current ride's raw data and emits it as an export result, emitting nothing when no
 * ride is loaded or the export yields null.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector

class ExportRawJob(
    private val interactors: RideDetailsInteractors
) {
    suspend fun run(collector: FlowCollector<RideDetailsAction>) {
        interactors.rideId?.let {
            val rawFile = interactors.rideRepository.exportRideRawSuspend(it)
            if (rawFile != null) {
                collector.emit(RideDetailsAction.ExportFitFileResult(rawFile))
            }
        }
    }
}
