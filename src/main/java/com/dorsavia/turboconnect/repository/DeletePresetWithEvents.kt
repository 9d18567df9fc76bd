package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventWithPreset
import com.dorsavia.turboconnect.model.Success

internal class DeletePresetWithEvents(
    private val repository: PresetsRepository,
    private val presetEvent: BikeSettingsEventWithPreset,
) {
    suspend operator fun invoke(unit: Unit): Success<Unit> {
        // Linked events go before the preset, so none are left pointing at a deleted preset id;
        // the pending event itself goes too, else the next sync finds it without its preset.
        repository.bikeSettingsEventLocalDataSource.delete(presetEvent.event)
        repository.presetsLocalDataSource.deleteLinkedBikeSettingsEvent(presetEvent.preset.id)
        repository.presetsLocalDataSource.deletePreset(presetEvent.preset.id)
        return Success(Unit)
    }
}
