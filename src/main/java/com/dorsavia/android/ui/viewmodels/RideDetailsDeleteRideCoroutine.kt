/*
 * Deletes the currently loaded ride through the ride repository, then emits a loading result
 * followed by a navigate-back result.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import kotlinx.coroutines.flow.FlowCollector

class RideDetailsDeleteRideCoroutine(private val interactors: RideDetailsInteractors) {
    suspend operator fun invoke(collector: FlowCollector<RideDetailsAction>) {
        // If the ride id is still null, an error is logged and the method returns without deleting
        // or emitting anything.
        val rideIdVal = interactors.rideId ?:
        run {
            collector.log(message = "Tried to delete FIT file before file was loaded", severity = LogSeverity.ERROR)
            return
        }
        interactors.rideRepository.deleteRideWithId(rideIdVal)
        // Both results are emitted only after deleteRideWithId returns; if it throws, neither is
        // sent.
        collector.emit(RideDetailsAction.LoadingResult)
        collector.emit(RideDetailsAction.NavigateBackResult)
    }
}
