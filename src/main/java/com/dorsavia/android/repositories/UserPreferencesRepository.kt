/*
 * Keeps the app's user settings in a preferences store and exposes each one as a Flow with a
 * fallback value, while suspend setters write or reset the same keys. Recording-stat slots, the
 * map layer and upgrade details are stored as text and turned back into typed values by the parser
 * given to getFlow. The three upgrade keys are merged into a single forcedUpgradeFlow. Third-party
 * connections are fetched and opened through makeNetworkCall, with this repository handed to each
 * helper. Turning a connection on or off also reaches RideManager when that connection has an
 * ExternalPlatform.
 */
package com.dorsavia.android.repositories

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.dorsavia.android.ui.viewmodels.MapType
import com.dorsavia.android.ui.viewmodels.RecordingStat
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection
import com.dorsavia.hiltshared.repositories.UserPreferencesStoreImpl
import com.dorsavia.networking.makeNetworkCall
import com.dorsavia.networking.upgrade.model.ForcedUpgradeType
import com.dorsavia.ridemanager.ExternalPlatform
import com.dorsavia.ridemanager.RideManager
import com.solvafen.core.enums.UserConnectionsType
import connections.UserConnectionsRepository
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class UserPreferencesRepository(
    val dataStore: UserPreferencesStoreImpl,
    internal val sessionStore: UserConnectionsRepository,
    private val rideManager: RideManager
) {

    /**
     * Each key's string is the name it is stored under, so renaming one leaves values already
     * saved under the old name unread; keys that are not private are meant to be read or written
     * from outside this class.
     */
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
        internal val debugLogsEnabledKey = booleanPreferencesKey("debug_logs_enabled")
        internal val keepScreenOnEnabledKey = booleanPreferencesKey("keep_screen_on_enabled")
        private val rideDetailsViewCountKey = intPreferencesKey("ride_details_view_count")
        internal val recordScreenViewCountKey = intPreferencesKey("record_screen_view_count")
        private val launchCountKey = intPreferencesKey("launch_count")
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
        val forcedUpgradeFakeBuildNumberKey = intPreferencesKey("forced_upgrade_fake_build_number")
        val loggingUuidKey = stringPreferencesKey("logging_uuid")
        /**
         * A string set: tuneGuideCompletedFlow reads it with an empty set as its default.
         */
        val hasCompletedTuneGuideKey = stringSetPreferencesKey("has_completed_tune_guide")

        // default recording stats
        internal val defaultMovingTimeMetric = RecordingStat.MovingTime
        /**
         * Slot defaults in order, slot 1 to slot 6, given to getFlow for each slot key;
         * resetRecordingStats removes the slot keys and leaves these as the fallbacks.
         */
        internal val defaultDistanceMetric = RecordingStat.Distance
        internal val defaultAvgSpeedMetric = RecordingStat.AvgSpeed
        internal val defaultElevationGainMetric = RecordingStat.ElevationGain
        internal val defaultAvgRiderPowerMetric = RecordingStat.AvgRiderPower
        internal val defaultBikeBatteryMetric = RecordingStat.BikeBattery
    }

    /**
     * getFlow takes the key, the fallback value and, for stored text, the parser that turns it
     * back into the typed value.
     */
    val mapLayerFlow: Flow<MapType> = dataStore.getFlow(mapLayerKey, MapType.Default, ViewModelTypeParser)
    val followLocationFlow: Flow<Boolean> = dataStore.getFlow(followLocationKey, true)
    val hasFetchedRidesFlow: Flow<Boolean> = dataStore.getFlow(hasFetchedRidesKey, false)
    val stravaExportEnabledFlow: Flow<Boolean> = dataStore.getFlow(stravaExportEnabledKey, false)
    val wahooElemntImportEnabledFlow: Flow<Boolean> = dataStore.getFlow(wahooElemntImportEnabledKey, false)
    val garminImportEnabledFlow: Flow<Boolean> = dataStore.getFlow(garminImportEnabledKey, false)
    val wahooAuthPendingFlow: Flow<Boolean> = dataStore.getFlow(wahooAuthPendingKey, false)
    val stravaAuthPendingFlow: Flow<Boolean> = dataStore.getFlow(stravaAuthPendingKey, false)
    val garminAuthPendingFlow: Flow<Boolean> = dataStore.getFlow(garminAuthPendingKey, false)
    val debugLogsEnabledFlow: Flow<Boolean> = dataStore.getFlow(debugLogsEnabledKey, false)
    val keepScreenOnEnabledFlow: Flow<Boolean> = dataStore.getFlow(keepScreenOnEnabledKey, false)
    /**
     * Stored as an absolute number: setRideDetailsViewCount overwrites it, so a caller wanting to
     * count one more view passes the current value plus one.
     */
    val rideDetailsViewCountFlow = dataStore.getFlow(rideDetailsViewCountKey, 0)
    private val recordScreenViewCountFlow = dataStore.getFlow(recordScreenViewCountKey, 0)
    val recordingStat1Flow = dataStore.getFlow(recordingStat1Key, defaultMovingTimeMetric, ConfigFlagState)
    val recordingStat2Flow = dataStore.getFlow(recordingStat2Key, defaultDistanceMetric, ConfigFlagState)
    val recordingStat3Flow = dataStore.getFlow(recordingStat3Key, defaultAvgSpeedMetric, ConfigFlagState)
    val recordingStat4Flow = dataStore.getFlow(recordingStat4Key, defaultElevationGainMetric, ConfigFlagState)
    val recordingStat5Flow = dataStore.getFlow(recordingStat5Key, defaultAvgRiderPowerMetric, ConfigFlagState)
    val recordingStat6Flow = dataStore.getFlow(recordingStat6Key, defaultBikeBatteryMetric, ErrorTranslationRemoteDataSourceDefinition)
    /**
     * The array is in slot order, so index 0 holds slot 1, default MovingTime, and index 5 holds
     * slot 6, default BikeBattery.
     */
    val recordingStatsFlow = RecordingStatsFlow(arrayOf(recordingStat1Flow, recordingStat2Flow, recordingStat3Flow, recordingStat4Flow, recordingStat5Flow, recordingStat6Flow))

    /**
     * combine waits until all three raw values have emitted once, then passes the type text, build
     * number and minimum OS version, each null when unset, to the mapper on every change;
     * filterNotNull drops the nulls the mapper returns, so this flow carries only AvailableUpgrade
     * values.
     */
    val forcedUpgradeFlow: Flow<AvailableUpgrade> = combine(
        dataStore.getFlow(forcedUpgradeAvailableTypeKey, null) { it },
        dataStore.getFlow(forcedUpgradeBuildNumberKey, null) { it },
        dataStore.getFlow(forcedUpgradeMinOsVersionKey, null) { it },
        ForcedUpgradeAvailableMapper()::map
    ).filterNotNull()

    /**
     * Instant.MIN stands for never declined: any real time compares as after it, so a check such
     * as declinedAt plus some period before now holds when nothing has been stored.
     */
    val forcedUpgradeDeclinedAtFlow: Flow<Instant> = dataStore.getFlow(forcedUpgradeDeclinedAtKey, Instant.MIN, InstantParser)
    val forcedUpgradeFakeBuildNumberFlow: Flow<Int?> = dataStore.getFlow(forcedUpgradeFakeBuildNumberKey, null) { it }
    val loggingUuidFlow: Flow<String?> = dataStore.getFlow(loggingUuidKey, null) { it }
    val tuneGuideCompletedFlow: Flow<Set<String>> = dataStore.getFlow(hasCompletedTuneGuideKey, emptySet())

    /**
     * An exhaustive when, so a new ThirdPartyConnection fails to compile until it is given a
     * UserConnectionsType here.
     */
    fun toUserConnectionsType(connection: ThirdPartyConnection): UserConnectionsType = when (connection) {
        ThirdPartyConnection.StravaExport -> UserConnectionsType.strava
        ThirdPartyConnection.WahooElemntImport -> UserConnectionsType.wahoo
        ThirdPartyConnection.GarminImport -> UserConnectionsType.garminconnect
    }

    /**
     * Both helpers receive this repository, so fetching and mapping the connection states can use
     * its store and setters.
     */
    fun observeConnectionStates() = makeNetworkCall(
        FetchThirdPartyConnectionsContinuation(this),
        ThirdPartyConnectionsMapper(this)
    )

    /** Asks the service for the connection's address and opens it (the auth is pending until the user is back). */
    fun connectThirdParty(connection: ThirdPartyConnection, context: android.content.Context) =
        makeNetworkCall(ConnectToThirdPartyContinuation(this, connection)::invoke, OpenThirdPartyUrlAction(this, connection, context)::invoke)

    /**
     * Six separate writes, one per slot; an observer of recordingStatsFlow may see some slots back
     * on their defaults before the rest.
     */
    suspend fun resetRecordingStats() {
        dataStore.reset(recordingStat1Key)
        dataStore.reset(recordingStat2Key)
        dataStore.reset(recordingStat3Key)
        dataStore.reset(recordingStat4Key)
        dataStore.reset(recordingStat5Key)
        dataStore.reset(recordingStat6Key)
    }

    /** A slot's stat, stored by its enum name (read back by ConfigFlagState). */
    suspend fun setRecordingStat1(name: String) = dataStore.set(recordingStat1Key, name)
    suspend fun setRecordingStat2(name: String) = dataStore.set(recordingStat2Key, name)
    suspend fun setRecordingStat3(name: String) = dataStore.set(recordingStat3Key, name)
    suspend fun setRecordingStat4(name: String) = dataStore.set(recordingStat4Key, name)
    suspend fun setRecordingStat5(name: String) = dataStore.set(recordingStat5Key, name)
    suspend fun setRecordingStat6(name: String) = dataStore.set(recordingStat6Key, name)

    suspend fun setFollowLocation(followLocation: Boolean) {
        dataStore.set(followLocationKey, followLocation)
    }

    /** The record map's layer, stored by its enum name (read back by ViewModelTypeParser). */
    suspend fun setMapLayer(mapLayer: MapType) {
        dataStore.set(mapLayerKey, mapLayer.name)
    }

    /** The rides list has been fetched once: from then on an empty list means no rides. */
    suspend fun setHasFetchedRides() {
        dataStore.set(hasFetchedRidesKey, true)
    }

    suspend fun setRideDetailsViewCount(count: Int) = dataStore.set(rideDetailsViewCountKey, count)

    /** Counts the app's starts with a signed-in user. */
    suspend fun updateLaunchCount() {
        // Reads the current count once with first, 0 when unset, and then writes it plus one, so a
        // stored 4 becomes 5 and a first launch stores 1.
        dataStore.set(launchCountKey, dataStore.getFlow(launchCountKey, 0).first() + 1)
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
        // Only the flag for this one connection changes; the other sources keep their pending
        // state.
        dataStore.set(key, value)
    }

    /**
     * Writes run in order: minimum OS version, then build number, then type, and each write can
     * make forcedUpgradeFlow call its mapper with a partly updated set of values.
     */
    suspend fun setForcedUpgradeAvailable(upgradeAvailableType: ForcedUpgradeType, upgradeBuildNumber: Int, upgradeMinOsVersion: Int?) {
        if (upgradeMinOsVersion == null)
            // Removing the key rather than leaving it stops a minimum OS version from an earlier
            // upgrade from being combined with this new build number.
            dataStore.reset(forcedUpgradeMinOsVersionKey)
        else
            dataStore.set(forcedUpgradeMinOsVersionKey, upgradeMinOsVersion)
        dataStore.set(forcedUpgradeBuildNumberKey, upgradeBuildNumber)
        dataStore.set(forcedUpgradeAvailableTypeKey, upgradeAvailableType.name)
    }

    /** Read back by forcedUpgradeDeclinedAtFlow (InstantParser reads the ISO-8601 text). */
    suspend fun setForcedUpgradeDeclinedAt(declinedAt: Instant) {
        // Instant.toString yields text such as 2020-01-01T00:00:00Z, which is the form stored
        // under this key.
        dataStore.set(forcedUpgradeDeclinedAtKey, declinedAt.toString())
    }

    /**
     * Removes all three keys, so each raw value reaching the combine in forcedUpgradeFlow is null
     * again.
     */
    suspend fun clearForcedUpgrade() {
        dataStore.reset(forcedUpgradeMinOsVersionKey)
        dataStore.reset(forcedUpgradeBuildNumberKey)
        dataStore.reset(forcedUpgradeAvailableTypeKey)
    }

    /**
     * Strava export is the only source with an ExternalPlatform; for Wahoo and Garmin only the
     * stored flag changes and RideManager is not called.
     */
    internal suspend fun setConnectionEnabled(source: ThirdPartyConnection, enabled: Boolean) {
        val (key, externalPlatform) = when (source) {
            ThirdPartyConnection.StravaExport -> stravaExportEnabledKey to ExternalPlatform.Strava
            ThirdPartyConnection.WahooElemntImport -> wahooElemntImportEnabledKey to null
            ThirdPartyConnection.GarminImport -> garminImportEnabledKey to null
        }
        // The preference is written before RideManager is told, so the stored flag is already
        // updated if setPlatformEnabled throws.
        dataStore.set(key, enabled)
        externalPlatform?.let {
            rideManager.setPlatformEnabled(it, enabled)
        }
    }
}
