/*
 * Finishes a preset sync locally: given the server id, it drops the pending event and stores the
 * preset with that remote id.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventWithPreset
import com.dorsavia.turboconnect.model.Success

internal class SyncPresetAction(
    private val repository: PresetsRepository,
    private val presetEvent: BikeSettingsEventWithPreset,
) {
    suspend operator fun invoke(remoteId: Long): Success<Unit> {
        repository.bikeSettingsEventLocalDataSource.delete(presetEvent.event)
        // copy changes only remoteId, so every other preset field keeps its local value.
        repository.presetsLocalDataSource.updatePreset(presetEvent.preset.copy(remoteId = remoteId))
        return Success(Unit)
    }
}
