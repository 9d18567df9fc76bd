package com.dorsavia.android.ui.viewmodels

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import kotlinx.coroutines.flow.FlowCollector

class RideDetailsDeleteRideCoroutine(private val interactors: RideDetailsInteractors) {
    suspend operator fun invoke(collector: FlowCollector<ViewModelResult>) {
        // With no ride id yet, the error is logged and nothing is emitted or deleted.
        val rideIdVal = interactors.rideId ?:
        run {
            collector.log(message = "Tried to delete FIT file before file was loaded", severity = LogSeverity.ERROR)
            return
        }
        interactors.rideRepository.deleteFitFile(rideId = rideIdVal)
        // Both results are emitted only after deleteFitFile returns; if it throws, neither is
        // sent.
        collector.emit(ViewModelResult.LoadingResult)
        collector.emit(ViewModelResult.SyncCompleteResult)
    }
}
