/*
 * Maps each set of stored user identifiers to a tune-guide intent for the current profile, and
 * adds that profile's uuid to the stored preference set the first time it is absent.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.auth.user.Profile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TuneGuideStatusFlow(
    private val upstream: Flow<Set<String>>,
    private val interactors: BikeTuneInteractors
) : Flow<TuneIntent.TuneGuide> {

    override suspend fun collect(collector: FlowCollector<TuneIntent.TuneGuide>) =
        upstream.collect(
            TuneGuideStatusCollector(collector, interactors)
        )

    private class TuneGuideStatusCollector(
        private val downstream: FlowCollector<TuneIntent.TuneGuide>,
        private val interactors: BikeTuneInteractors
    ) : FlowCollector<Set<String>> {
        override suspend fun emit(value: Set<String>) {
            // Every link to the profile is nullable, so any missing link leaves the uuid null.
            val uuidValue = (interactors
                .auth
                ?.usersRepository
                ?.profileStore
                ?.profile?.value as Profile?)
                ?.uuid

            // With no uuid, the guide counts as not completed and nothing is written.
            if (uuidValue == null) {
                downstream.emit(TuneIntent.TuneGuide(hasCompletedGuide = false))
                return
            }

            // On first sight the uuid is saved yet this emission still reports false: set {a} with
            // uuid b stores {a, b} and emits false, while a later set {a, b} emits true.
            val containsUUID = value.contains(uuidValue)
            if (!containsUUID) {
                val updated = value + uuidValue
                interactors
                    .userPreferencesRepository
                    .dataStore
                    .set(UserPreferencesRepository.hasCompletedTuneGuideKey, HashSet(updated))
            }
            downstream.emit(TuneIntent.TuneGuide(hasCompletedGuide = containsUUID))
        }
    }
}
