/*
 * Inputs for startup assist: a load request or a selected TravelMode.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import com.dorsavia.core.arch.bikes.TravelMode

sealed interface StartupAssistAction {

    object Load : StartupAssistAction
    data class SelectedMode(
        val mode: TravelMode
    ) : StartupAssistAction
}
