/*
 * Handles the ride recording toggle. Turning it off saves at once, while turning it on first asks
 * for location permission and saves only if that permission is granted, emitting the event that
 * saveBikeSetting returns.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction.*
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsEvent.*
import com.dorsavia.core.android.PermissionManager.PermissionOutcome.AlreadyGranted
import com.dorsavia.core.android.PermissionManager.CallbackResult.Granted
import com.dorsavia.core.android.PermissionManager.CallbackResult.PermanentlyDenied
import kotlinx.coroutines.flow.flow

internal val DispatchAction =
    { interactors: BikeSettingsInteractors, action: RideRecordingChecked ->
        flow<BikeSettingsEvent> {
            // Disabling needs no permission, so the location check is skipped.
            if (!action.isChecked) {
                interactors.saveBikeSetting(action.bike, action.isChecked).let { emit(it) }
            } else {
                when (
                    interactors.ensureLocationPermission(action.context)
                ) {
                    AlreadyGranted,
                    Granted -> interactors.saveBikeSetting(action.bike, action.isChecked).let {
                        emit(it)
                    }

                    // A permanent denial emits Cancel. Any other outcome falls to the else branch,
                    // and the flow completes without emitting.
                    PermanentlyDenied -> Cancel.let { emit(it) }
                    else -> Unit
                }
            }
        }
    }
