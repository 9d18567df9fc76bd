package com.dorsavia.android.ui.viewmodels.bikes.settings

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction.*
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsResult.*
import kotlinx.coroutines.flow.flow
import utils.launchSystemSettings

private val TrackEvent =
    { action: LaunchSystemSettings ->
        flow<BikeSettingsResult> {
            // Opens system settings, then emits Stop right away without waiting for the user to
            // return.
            action.context.launchSystemSettings()
            Stop.let { emit(it) }
        }
    }
