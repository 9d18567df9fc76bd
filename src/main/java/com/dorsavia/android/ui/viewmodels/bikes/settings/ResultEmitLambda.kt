package com.dorsavia.android.ui.viewmodels.bikes.settings

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsResult.*
import kotlinx.coroutines.flow.flow

/**
 * Emits exactly one Load result and completes.
 */
private val ResultEmit =
    {
        flow<BikeSettingsResult> {
            Load.let { emit(it) }
        }
    }
