/*
 * Reads ride settings from a shared preference store as flows, each falling back to a default
 * until a value is stored, and writes them back through suspend setters. The four auto-discard
 * keys are merged into one shared StopCondition flow, so collectors see a single combined value
 * rather than four separate settings.
 */
package com.dorsavia.ridemanager.repositories

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dorsavia.hiltshared.repositories.PreferenceStore
import com.dorsavia.hiltshared.repositories.UserPreferencesStoreImpl
import com.dorsavia.ridemanager.ActivityMapping
import com.dorsavia.ridemanager.BooleanOperator
import com.dorsavia.ridemanager.EquipmentMapping
import com.dorsavia.ridemanager.StopCondition
import kotlinx.coroutines.flow.combine
import util.toSharedFlow

internal class RidePreferencesRepository(store: UserPreferencesStoreImpl) {
    internal val dataStore: PreferenceStore = store

    val autoPauseEnabled = store.getFlow(autoPauseEnabledKey, true)
    /**
     * valueOf throws IllegalArgumentException if the stored string matches no enum constant name;
     * the subsport line below behaves the same way.
     */
    val sport = store.getFlow(rideManagerSportKey, ActivityMapping.Cycling) { ActivityMapping.valueOf(it) }
    val subsport = store.getFlow(rideManagerSubsportKey, EquipmentMapping.Road) { EquipmentMapping.valueOf(it) }
    val stravaExportEnabled = store.getFlow(stravaExportEnabledKey, false)

    /**
     * combine emits only after all four flows have produced a value, then re-emits whenever any
     * one changes. For example, with distance 0.1, duration 30 and enabled false, it yields
     * Disabled.
     */
    val autoDiscardCriteria = combine(
        store.getFlow(autoDiscardDistanceKey, 0.1),
        store.getFlow(autoDiscardDurationKey, 30),
        store.getFlow(autoDiscardEnabledKey, false),
        store.getFlow(autoDiscardOperatorKey, BooleanOperator.And) { value ->
            BooleanOperator.values().first { it.booleanVal == value }
        }
    ) { distance, duration, enabled, operator ->
        if (enabled) {
            StopCondition.Enabled(distance, duration, operator)
        } else {
            // The stored thresholds stay in the store while disabled; they are only left out of
            // the emitted value.
            StopCondition.Disabled
        }
    }.toSharedFlow()

    suspend fun setAutoDiscardCriteria(criteria: StopCondition) {
        // Disabling writes only the flag, so the previous distance, duration and operator remain
        // stored.
        if (criteria == StopCondition.Disabled) {
            dataStore.set(autoDiscardEnabledKey, false)
        } else if (criteria is StopCondition.Enabled) {
            dataStore.set(autoDiscardDistanceKey, criteria.distanceInMiles)
            dataStore.set(autoDiscardDurationKey, criteria.durationInSeconds)
            dataStore.set(autoDiscardOperatorKey, criteria.operator.booleanVal)
            // The flag is written after the thresholds, so when switching on from disabled the
            // combined flow stays Disabled until every threshold is in place.
            dataStore.set(autoDiscardEnabledKey, true)
        }
    }

    suspend fun setAutoPause(enabled: Boolean) = dataStore.set(autoPauseEnabledKey, enabled)

    suspend fun setStravaExportEnabled(enabled: Boolean) = dataStore.set(stravaExportEnabledKey, enabled)

    //region Datastore Properties
    companion object {
        internal val rideManagerSportKey = stringPreferencesKey("ride_manager_sport")
        private val rideManagerSubsportKey = stringPreferencesKey("ride_manager_subsport")
        // Distance is stored in miles and duration in seconds, matching the Enabled fields written
        // above.
        private val autoDiscardDistanceKey = doublePreferencesKey("auto_discard_distance")
        private val autoDiscardDurationKey = intPreferencesKey("auto_discard_duration")
        private val autoDiscardOperatorKey = booleanPreferencesKey("auto_discard_operator")
        private val autoDiscardEnabledKey = booleanPreferencesKey("auto_discard_enabled")
        private val autoPauseEnabledKey = booleanPreferencesKey("auto_pause_enabled")
        private val stravaExportEnabledKey = booleanPreferencesKey("strava_export_enabled")
    }
    //endregion
}
