/*
 * Calls reset on the preferences data store for the forced-upgrade fake build number key, with no
 * other work.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.repositories.UserPreferencesRepository

class DebugScreenActionResultCollector(private val interactors: DebugScreenInteractors) {

    suspend fun collect() {
        interactors.userPreferencesRepository.dataStore.reset(UserPreferencesRepository.forcedUpgradeFakeBuildNumberKey)
    }
}
