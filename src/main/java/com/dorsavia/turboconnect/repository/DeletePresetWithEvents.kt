package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventWithPreset
import com.dorsavia.turboconnect.model.Success

class DeletePresetWithEvents(
    private val repository: PresetsRepository,
    private val presetEvent: BikeSettingsEventWithPreset,
) {
    suspend operator fun invoke(unit: Unit): Success<Unit> {
        // Linked events go before the preset, so none are left pointing at a deleted preset id.
        repository.presetsLocalDataSource.deleteLinkedBikeSettingsEvent(presetEvent.preset.id)
        repository.presetsLocalDataSource.deletePreset(presetEvent.preset.id)
        return Success()
    }
}
