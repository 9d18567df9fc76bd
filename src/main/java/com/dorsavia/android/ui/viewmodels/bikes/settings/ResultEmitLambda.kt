/*
 * Returns a flow that emits a single Load event each time it is collected.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsEvent.*
import kotlinx.coroutines.flow.flow

internal val ResultEmit =
    {
        flow<BikeSettingsEvent> {
            Load.let { emit(it) }
        }
    }
