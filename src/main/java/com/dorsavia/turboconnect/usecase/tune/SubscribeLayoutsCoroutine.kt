/*
 * Sends screen layouts to a callback once right away, then again on every non-null distance unit
 * notification, keeping _distanceUnit in step.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.ScreenLayout
import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.model.DistanceUnit
import com.dorsavia.turboconnect.model.HmiType
import com.dorsavia.turboconnect.model.Parameters

internal suspend fun ScreenSettingsUseCase.subscribeLayoutsCoroutine(
    disposer: LockedDisposer,
    info: RequiredInfo,
    callback: (List<ScreenLayout>) -> Unit
) {
    val isFastBike = isFastBike(disposer)

    _distanceUnit.value = getDistanceUnit(disposer)

    // The layout set is picked once: a TCDW2 HMI gets the TCDW layouts and any other type gets
    // TCU. isFastBike is not read again.
    val layouts: List<ScreenLayout> = if (info.hmiType == HmiType.TCDW2) {
        ScreenLayout.TCDW.getLayouts(isFastBike)
    } else {
        ScreenLayout.TCU.getLayouts(isFastBike)
    }
    // map builds a new list of cleanCopy results on each emission, so a list is never shared
    // between calls.
    callback(layouts.map { it.cleanCopy() })
    val disposable = notifyPublisher.subscribeNotify(
        Parameters.System.DistanceUnits
    ) { inState: DistanceUnit? ->
        if (inState != null) {
            // Reached only for non-null units, so a null notification changes neither the unit nor
            // the layouts.
            _distanceUnit.value = inState
            callback(layouts.map { it.cleanCopy() })
        }
    }
    disposer + disposable
}
