package com.dorsavia.android.ui.viewmodels.bikes

import bike.AssistMode
import bike.BikeSettingValue
import app.bike.Resource

sealed interface StartupAssistModeAction {

    object Dismiss : StartupAssistModeAction

    /**
     * value holds the mode being applied.
     */
    data class UpdatingAssistMode(val value: Int) : StartupAssistModeAction

    /**
     * Carries the raw Resource, so loading and error states reach the screen too.
     */
    data class SelectedAssistMode(val mode: Resource<BikeSettingValue>) : StartupAssistModeAction

    data class AvailableModes(val modes: List<AssistMode>) : StartupAssistModeAction

    data class FailedToApplyAssistMode(val message: String?) : StartupAssistModeAction
}
