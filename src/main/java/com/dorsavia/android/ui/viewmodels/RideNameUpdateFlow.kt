/*
 * Renames the loaded ride in the backend and then refreshes its details. Invoking it needs
 * interactors.rideId to be set; without it, only an error is logged. A failed update logs an error
 * and closes the dialog. A successful one closes the dialog first, then runs a one-result search
 * for that ride.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import com.solvafen.core.activities.UserWorkoutFileSearch
import com.solvafen.core.activities.VActivity
import com.solvafen.core.enums.ActivityResultType
import kotlinx.coroutines.flow.FlowCollector

class RideNameUpdateFlow(
    private val interactors: RideDetailsInteractors,
    private val name: String,
) {
    suspend operator fun invoke(flow: FlowCollector<RideDetailsAction>) {
        val rideId = interactors.rideId
        if (rideId == null) {
            Logger.log(
                flow,
                "Tried to update ride name before file was loaded",
                severity = LogSeverity.ERROR
            )
            return
        }

        val result = interactors.rideRepository.updateRide(rideId, name)
        if (result == null) {
            Logger.log(
                flow,
                "Failed to update ride name in backend",
                severity = LogSeverity.ERROR
            )
            // On failure the dialog still closes, but no refresh is run.
            flow.emit(RideDetailsAction.DialogClosedResult)
            return
        }

        flow.emit(RideDetailsAction.DialogClosedResult)

        // Refresh the details
        val details = UserWorkoutFileSearch()
        details.setIsNotNull(listOf("fileId", "fileindex.id"))
        details.setActivities(listOf(VActivity(rideId, ActivityResultType.files)))

        // The key embeds the ride id, so each ride gets its own key, such as fetchRideDetails/42.
        interactors.rideRepository.makeSearchNetworkCallAndSaveToDB(
            limit = 1,
            details = details,
            dataStoreKey = "fetchRideDetails/$rideId"
        )
    }

}
