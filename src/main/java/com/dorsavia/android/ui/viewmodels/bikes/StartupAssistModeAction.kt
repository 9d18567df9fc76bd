package com.dorsavia.android.ui.viewmodels.bikes

import app.bike.TuneParameter2
import com.dorsavia.core.arch.bikes.TravelMode
import app.bike.Resource

/**
 * Results reduced by StartupAssistModeViewModel: the chosen default mode and the available modes,
 * a pending value, a failure message that may be null, and a dismiss signal.
 */
sealed interface StartupAssistModeAction {

    object Dismiss : StartupAssistModeAction

    data class UpdatingAssistMode(val value: Int) : StartupAssistModeAction

    data class SelectedAssistMode(val mode: Resource<TuneParameter2>) : StartupAssistModeAction

    data class AvailableModes(val modes: List<TravelMode>) : StartupAssistModeAction

    data class FailedToApplyAssistMode(val message: String?) : StartupAssistModeAction
}
