/*
 * Deletes one pending bike settings event from local storage and reports success. The unit
 * argument is ignored and the linked preset is left in place.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventWithPreset
import com.dorsavia.turboconnect.model.Success

internal class DeleteBikeSettingsEvent(
    private val repository: PresetsRepository,
    private val presetEvent: BikeSettingsEventWithPreset,
) {
    suspend operator fun invoke(unit: Unit): Success<Unit> {
        repository.bikeSettingsEventLocalDataSource.delete(presetEvent.event)
        return Success(Unit)
    }
}
