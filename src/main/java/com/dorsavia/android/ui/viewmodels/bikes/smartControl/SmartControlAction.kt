/*
 * Lists the intents the smart-control screen can send as one sealed set, so a when over them can
 * be checked for completeness. Objects carry no data, while the data classes carry a selected
 * type, a new value or a configuration.
 */
package com.dorsavia.android.ui.viewmodels.bikes.smartControl

import app.bike.ProgressType
import app.bike.BikeModels

sealed interface SmartControlAction {
    object ClearAction : SmartControlAction
    object ResetAction : SmartControlAction
    data class SelectedSmartControlType(
        val type: ProgressType
    ) : SmartControlAction

    data class SelectedSmartControlTypeValueUpdated(
        val value: Int
    ) : SmartControlAction

    data class UpdateSmartControl(
        val config: BikeModels?
    ) : SmartControlAction

    object ResumeAction : SmartControlAction
    data class DesiredRemainingBatteryValueUpdated(
        val value: Int
    ) : SmartControlAction

    /**
     * The value defaults to 0 when none is given.
     */
    data class ElevationValueUpdated(
        val value: Int = 0
    ) : SmartControlAction
}
