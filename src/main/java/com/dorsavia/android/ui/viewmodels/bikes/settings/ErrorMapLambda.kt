package com.dorsavia.android.ui.viewmodels.bikes.settings

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsResult.*

private val ErrorMap: suspend (Throwable) -> BikeSettingsResult =
    { e: Throwable ->
        BikeSettingFailureResult(e.localizedMessage)
    }
