/*
 * Writes the event's keep-screen-on flag to the preferences data store. The event must be
 * KeepScreenOnEnabled, or the cast throws.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.repositories.UserPreferencesRepository

class RideSettingsActionCoroutine(
    private val interactors: RideSettingsInteractors,
    private val action: RideScreenEvent
) {
    suspend fun run() {
        interactors.userPreferencesRepository.dataStore.set(
            UserPreferencesRepository.keepScreenOnEnabledKey,
            (action as RideScreenEvent.KeepScreenOnEnabled).enabled
        )
    }
}
