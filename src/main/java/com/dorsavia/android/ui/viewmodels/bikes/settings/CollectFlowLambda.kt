package com.dorsavia.android.ui.viewmodels.bikes.settings

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction.*
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsEvent.*
import kotlinx.coroutines.flow.collect

internal val CollectFlow =
    { interactors: BikeSettingsInteractors, action: DeleteBikeConfirmed ->
        // Runs the whole flow to completion, then yields a single result
        suspend {
            // collect() with no action drains every emission and discards them; only completion
            // matters here.
            interactors.companionManager.dissociateBike(action.bike).collect()
            // Refresh is returned only if the flow completes without throwing.
            Refresh
        }
    }
