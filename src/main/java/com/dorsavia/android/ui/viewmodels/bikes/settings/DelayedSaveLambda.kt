/*
 * Renames a bike after a fixed three-second wait and emits one event saying whether the save
 * happened.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction.*
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsEvent.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

internal val DelayedSave =
    { interactors: BikeSettingsInteractors, action: SaveBikeName ->
        flow<BikeSettingsEvent> {
            // Waits before saving so that quick successive edits are not each written
            delay(3000)
            // Blank names, including empty ones, skip the rename and emit Start instead of Save.
            if (action.name.isEmpty() || action.name.isBlank()) {
                Start.let { emit(it) }
            } else {
                val bike = action.bike
                // Save is emitted only after renameBike returns.
                interactors.bikeRepository.renameBike(bike, action.name)
                Save.let { emit(it) }
            }
        }
    }
