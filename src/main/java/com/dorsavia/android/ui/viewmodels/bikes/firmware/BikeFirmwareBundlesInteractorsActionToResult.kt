/*
 * Hands the chosen bundle to BikeDetailsInteractors.replayFlow and then emits Dismissed, so the
 * bundle is sent before the picker is told to close. The action must be BundleSelected, since
 * invoke casts it.
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsInteractors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BikeFirmwareBundlesInteractorsActionToResult constructor(
    private val action: BikeFirmwareBundlesAction,
) {

    fun invoke(): Flow<BikeFirmwareBundlesEvent> = flow {
        BikeDetailsInteractors.replayFlow.emit(
            (action as BikeFirmwareBundlesAction.BundleSelected).bundle,
        )
        emit(BikeFirmwareBundlesEvent.Dismissed)
    }
}
