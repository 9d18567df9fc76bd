package com.dorsavia.android.repositories

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.dorsavia.android.ui.viewmodels.MapType
import com.dorsavia.android.ui.viewmodels.RecordingStat
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection
import com.dorsavia.hiltshared.repositories.DataStorePreferenceStore
import com.dorsavia.hiltshared.repositories.PreferenceStore
import com.dorsavia.networking.makeNetworkCall
import com.dorsavia.networking.upgrade.model.ForcedUpgradeType
import com.dorsavia.ridemanager.ExternalPlatform
import com.dorsavia.ridemanager.RideManager
import com.solvafen.core.enums.UserConnectionsType
import connections.UserConnectionsRepository
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class UserPreferencesRepository(
    dataStore: DataStorePreferenceStore,
    private val sessionStore: UserConnectionsRepository,
    private val rideManager: RideManager
) {

    /**
     * Held as the PreferenceStore interface so the rest of the class relies only on observe, set
     * and remove.
     */
    private val dataStore: PreferenceStore = dataStore

    companion object {
        private val mapLayerKey = stringPreferencesKey("map_layer")
        private val followLocationKey = booleanPreferencesKey("follow_location")
        private val hasFetchedRidesKey = booleanPreferencesKey("has_fetched_rides")
        private val stravaExportEnabledKey = booleanPreferencesKey("strava_export_enabled")
        private val wahooElemntImportEnabledKey = booleanPreferencesKey("wahoo_elemnt_import_enabled")
        private val garminImportEnabledKey = booleanPreferencesKey("garmin_import_enabled")
        private val wahooAuthPendingKey = booleanPreferencesKey("wahoo_auth_pending")
        private val stravaAuthPendingKey = booleanPreferencesKey("strava_auth_pending")
        private val garminAuthPendingKey = booleanPreferencesKey("garmin_auth_pending")
        private val debugLogsEnabledKey = booleanPreferencesKey("debug_logs_enabled")
        private val keepScreenOnEnabledKey = booleanPreferencesKey("keep_screen_on_enabled")
        private val rideDetailsViewCountKey = intPreferencesKey("ride_details_view_count")
        private val recordScreenViewCountKey = intPreferencesKey("record_screen_view_count")
        private val recordingStat1Key = stringPreferencesKey("recording_stat_1")
        private val recordingStat2Key = stringPreferencesKey("recording_stat_2")
        private val recordingStat3Key = stringPreferencesKey("recording_stat_3")
        private val recordingStat4Key = stringPreferencesKey("recording_stat_4")
        private val recordingStat5Key = stringPreferencesKey("recording_stat_5")
        private val recordingStat6Key = stringPreferencesKey("recording_stat_6")
        private val forcedUpgradeAvailableTypeKey = stringPreferencesKey("forced_upgrade_available_type")
        private val forcedUpgradeBuildNumberKey = intPreferencesKey("forced_upgrade_build_number")
        private val forcedUpgradeMinOsVersionKey = intPreferencesKey("forced_upgrade_min_os_version")
        private val forcedUpgradeDeclinedAtKey = stringPreferencesKey("forced_upgrade_declined_at")
        private val forcedUpgradeFakeBuildNumberKey = intPreferencesKey("forced_upgrade_fake_build_number")
        private val loggingUuidKey = stringPreferencesKey("logging_uuid")
        /**
         * This set key tracks several entries under one preference, and it reads as an empty set
         * until something is added.
         */
        private val hasCompletedTuneGuideKey = stringSetPreferencesKey("has_completed_tune_guide")

        // default recording stats
        private val defaultMovingTimeMetric = RecordingStat.MovingTime
        private val defaultDistanceMetric = RecordingStat.Distance
        private val defaultAvgSpeedMetric = RecordingStat.AvgSpeed
        private val defaultElevationGainMetric = RecordingStat.ElevationGain
        private val defaultAvgRiderPowerMetric = RecordingStat.AvgRiderPower
        private val defaultBikeBatteryMetric = RecordingStat.BikeBattery
    }

    val mapLayerFlow: Flow<MapType> = dataStore.observeWith(mapLayerKey, MapType.Default, ViewModelTypeParser)
    /**
     * Location following defaults to on, while every other boolean flag here defaults to off.
     */
    val followLocationFlow: Flow<Boolean> = dataStore.observe(followLocationKey, true)
    val hasFetchedRidesFlow: Flow<Boolean> = dataStore.observe(hasFetchedRidesKey, false)
    val stravaExportEnabledFlow: Flow<Boolean> = dataStore.observe(stravaExportEnabledKey, false)
    val wahooElemntImportEnabledFlow: Flow<Boolean> = dataStore.observe(wahooElemntImportEnabledKey, false)
    val garminImportEnabledFlow: Flow<Boolean> = dataStore.observe(garminImportEnabledKey, false)
    val wahooAuthPendingFlow: Flow<Boolean> = dataStore.observe(wahooAuthPendingKey, false)
    val stravaAuthPendingFlow: Flow<Boolean> = dataStore.observe(stravaAuthPendingKey, false)
    val garminAuthPendingFlow: Flow<Boolean> = dataStore.observe(garminAuthPendingKey, false)
    val debugLogsEnabledFlow: Flow<Boolean> = dataStore.observe(debugLogsEnabledKey, false)
    val keepScreenOnEnabledFlow: Flow<Boolean> = dataStore.observe(keepScreenOnEnabledKey, false)
    val rideDetailsViewCountFlow = dataStore.observe(rideDetailsViewCountKey, 0)
    /**
     * Kept private, so outside code can't read this counter, unlike rideDetailsViewCountFlow.
     */
    private val recordScreenViewCountFlow = dataStore.observe(recordScreenViewCountKey, 0)
    val recordingStat1Flow = dataStore.observeWith(recordingStat1Key, defaultMovingTimeMetric, StringToModeConverter.instance)
    val recordingStat2Flow = dataStore.observeWith(recordingStat2Key, defaultDistanceMetric, StringToModeConverterTwo.instance)
    val recordingStat3Flow = dataStore.observeWith(recordingStat3Key, defaultAvgSpeedMetric, StringToModeConverterThree.instance)
    val recordingStat4Flow = dataStore.observeWith(recordingStat4Key, defaultElevationGainMetric, StringToModeConverterFour.instance)
    val recordingStat5Flow = dataStore.observeWith(recordingStat5Key, defaultAvgRiderPowerMetric, ConfigFlagState.instance)
    val recordingStat6Flow = dataStore.observeWith(recordingStat6Key, defaultBikeBatteryMetric, ErrorTranslationRemoteDataSourceDefinition.instance)
    private val recordingStatsFlow = BikeMetricsTranslationRepositoryDefinition(recordingStat1Flow, recordingStat2Flow, recordingStat3Flow, recordingStat4Flow, recordingStat5Flow, recordingStat6Flow)

    /**
     * The three stored fields are combined into one value, so a change to any of the type, build
     * number or minimum OS version re-emits the mapped upgrade state.
     */
    private val forcedUpgradeFlow = kotlinx.coroutines.flow.y0_2(
        combine(
            dataStore.observeNullable(forcedUpgradeAvailableTypeKey),
            dataStore.observeNullable(forcedUpgradeBuildNumberKey),
            dataStore.observeNullable(forcedUpgradeMinOsVersionKey),
            ForcedUpgradeAvailableMapper(null)
        )
    )

    /**
     * Instant.MIN is used when nothing is stored, so a missing decline time compares earlier than
     * any real time.
     */
    val forcedUpgradeDeclinedAtFlow: Flow<Instant> = dataStore.observeWith(forcedUpgradeDeclinedAtKey, Instant.MIN, InstantParser)
    val forcedUpgradeFakeBuildNumberFlow: Flow<Int?> = dataStore.observeNullable(forcedUpgradeFakeBuildNumberKey)
    val loggingUuidFlow: Flow<String?> = dataStore.observeNullable(loggingUuidKey)
    val tuneGuideCompletedFlow: Flow<Set<String>> = dataStore.observe(hasCompletedTuneGuideKey, emptySet())

    /**
     * Maps each import source to the connection type used by the connections service, and this
     * mapping must stay in step with the keys chosen in setConnectionAuthPending and
     * setConnectionEnabled.
     */
    fun ThirdPartyConnection.toUserConnectionsType(): UserConnectionsType = when (this) {
        ThirdPartyConnection.StravaExport -> UserConnectionsType.strava
        ThirdPartyConnection.WahooElemntImport -> UserConnectionsType.wahoo
        ThirdPartyConnection.GarminImport -> UserConnectionsType.garminconnect
    }

    fun observeConnectionStates() = makeNetworkCall(
        FetchThirdPartyConnectionsContinuation(this, null),
        ThirdPartyConnectionsMapper(this, null)
    )

    /**
     * Removing the keys rather than writing values makes each stat flow fall back to its default,
     * for example slot 1 to MovingTime and slot 6 to BikeBattery.
     */
    suspend fun resetRecordingStats() {
        dataStore.remove(recordingStat1Key)
        dataStore.remove(recordingStat2Key)
        dataStore.remove(recordingStat3Key)
        dataStore.remove(recordingStat4Key)
        dataStore.remove(recordingStat5Key)
        dataStore.remove(recordingStat6Key)
    }

    suspend fun setFollowLocation(followLocation: Boolean) {
        dataStore.set(followLocationKey, followLocation)
    }

    /**
     * Each import source has its own pending flag, and the exhaustive when means any new
     * ThirdPartyConnection must be given a key here before this compiles.
     */
    suspend fun setConnectionAuthPending(connection: ThirdPartyConnection, value: Boolean) {
        val key = when (connection) {
            ThirdPartyConnection.StravaExport -> stravaAuthPendingKey
            ThirdPartyConnection.WahooElemntImport -> wahooAuthPendingKey
            ThirdPartyConnection.GarminImport -> garminAuthPendingKey
        }
        dataStore.set(key, value)
    }

    /**
     * A null minimum OS version removes the stored value rather than leaving the previous
     * upgrade's value behind, so the stored fields always describe the same upgrade.
     */
    suspend fun setForcedUpgradeAvailable(upgradeAvailableType: ForcedUpgradeType, upgradeBuildNumber: Int, upgradeMinOsVersion: Int?) {
        if (upgradeMinOsVersion == null)
            dataStore.remove(forcedUpgradeMinOsVersionKey)
        else
            dataStore.set(forcedUpgradeMinOsVersionKey, upgradeMinOsVersion)
        dataStore.set(forcedUpgradeBuildNumberKey, upgradeBuildNumber)
        // The type is stored by enum name, so renaming a ForcedUpgradeType constant stops older
        // stored values from matching it.
        dataStore.set(forcedUpgradeAvailableTypeKey, upgradeAvailableType.name)
    }

    /**
     * Removes the same three keys that setForcedUpgradeAvailable writes, so the combined upgrade
     * flow reads all of them as absent.
     */
    suspend fun clearForcedUpgrade() {
        dataStore.remove(forcedUpgradeMinOsVersionKey)
        dataStore.remove(forcedUpgradeBuildNumberKey)
        dataStore.remove(forcedUpgradeAvailableTypeKey)
    }

    /**
     * Only Strava has an ExternalPlatform, so only Strava changes are also passed to the ride
     * manager; the other sources just store the flag.
     */
    private suspend fun setConnectionEnabled(source: ThirdPartyConnection, enabled: Boolean) {
        val (key, externalPlatform) = when (source) {
            ThirdPartyConnection.StravaExport -> stravaExportEnabledKey to ExternalPlatform.Strava
            ThirdPartyConnection.WahooElemntImport -> wahooElemntImportEnabledKey to null
            ThirdPartyConnection.GarminImport -> garminImportEnabledKey to null
        }
        dataStore.set(key, enabled)
        // The preference is written before the ride manager is told, so the stored flag is already
        // updated even if setPlatformEnabled fails.
        externalPlatform?.let {
            rideManager.setPlatformEnabled(it, enabled)
        }
    }
}
