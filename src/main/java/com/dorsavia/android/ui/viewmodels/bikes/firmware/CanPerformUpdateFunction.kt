package com.dorsavia.android.ui.viewmodels.bikes.firmware

import app.bike.BikeModels.BikeComponentStatus
import app.bike.BikeModels.FirmwareState

// An update is allowed only when at least one component is outdated
// and every outdated component may be updated.
internal class CanPerformUpdateFunction(
    private val componentStatus: BikeComponentStatus,
) {
    operator fun invoke(
        batteryCanUpdate: Boolean,
        motorCanUpdate: Boolean,
        hmiCanUpdate: Boolean,
    ) = with(componentStatus) {
        // Only OUTDATED counts; any other state needs no permission.
        val hmiOutDated = hmi == FirmwareState.OUTDATED
        val motorOutDated = motor == FirmwareState.OUTDATED
        val batteryOutDated = battery == FirmwareState.OUTDATED
        // Any outdated component that may not be updated blocks the whole update; with nothing
        // outdated there is nothing to do. Example: motor outdated and allowed, battery current,
        // display current and disallowed gives true.
        when {
            (motorOutDated && !motorCanUpdate) -> false
            (batteryOutDated && !batteryCanUpdate) -> false
            (hmiOutDated && !hmiCanUpdate) -> false
            (!motorOutDated && !batteryOutDated && !hmiOutDated) -> false
            else -> true
        }
    }
}
