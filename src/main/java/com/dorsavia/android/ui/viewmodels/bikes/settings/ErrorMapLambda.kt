package com.dorsavia.android.ui.viewmodels.bikes.settings

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsEvent.*

internal val ErrorMap: suspend (Throwable) -> BikeSettingsEvent =
    { e: Throwable ->
        BikeSettingFailureResult(e.localizedMessage)
    }
