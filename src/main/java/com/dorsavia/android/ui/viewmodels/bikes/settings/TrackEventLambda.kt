/*
 * Opens the app's system settings screen for the given context, then emits Stop, and both happen
 * again on every collection of the returned flow.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction.*
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsEvent.*
import kotlinx.coroutines.flow.flow
import com.dorsavia.android.ui.composables.openAppSettings

internal val TrackEvent =
    { action: LaunchSystemSettings ->
        flow<BikeSettingsEvent> {
            openAppSettings(action.context)
            Stop.let { emit(it) }
        }
    }
