/*
 * Toggles map follow-location using the stored preference, read once.
 */
package com.dorsavia.android.ui.viewmodels

import android.Manifest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class RecordScreenLocationCoroutine(
    private val interactors: RecordScreenInteractors,
    private val action: RideAction
) {
    suspend fun run(collector: FlowCollector<MapUiState>) {
        val mapLayer = interactors.userPreferencesRepository.followLocationFlow.first()
        // If following is on, it is simply turned off, with no permission check.
        if (mapLayer) {
            interactors.userPreferencesRepository.setFollowLocation(false)
        } else {
            (action as RideAction.ToggleFollowLocation).context.let {
                // Only this branch casts the action to ToggleFollowLocation for its context, so
                // another RideAction throws here; one callback enables following, the other asks
                // the collector to request location permission.
                interactors.requestPermissionNoRationale(it, Manifest.permission.ACCESS_FINE_LOCATION,
                    {
                        interactors.userPreferencesRepository.setFollowLocation(true)
                    }, { collector.requestLocationPermission() })
            }
        }
    }
}
