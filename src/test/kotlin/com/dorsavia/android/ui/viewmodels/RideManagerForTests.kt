/*
 * Builds a RideManagerImpl and a UserPreferencesRepository joined as the app joins them, for view
 * model tests under Robolectric. One preferences store feeds both the ride preferences and the
 * user preferences. One RideDataStore is shared by the recorder, the recording state listener and
 * the manager. Analytics events collect in sent for tests to inspect. Tests cancel scope in their
 * teardown, and the settings tests also close db there.
 */
package com.dorsavia.android.ui.viewmodels

import analytics.event.AnalyticsEvent
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkManager
import app.browser.AppContextHolder
import app.browser.CacheFileWriter
import app.browser.CoroutineDispatchers
import app.metrics.RideRecorder
import app.metrics.RideSummaryInfo
import app.settings.AnalyticsTracker
import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import com.dorsavia.hiltshared.repositories.LocationRepository
import com.dorsavia.hiltshared.repositories.UserPreferencesStoreImpl
import com.dorsavia.ridemanager.RecordingStateListener
import com.dorsavia.ridemanager.RideDataStore
import com.dorsavia.ridemanager.RideManagerImpl
import com.dorsavia.ridemanager.RideRecorderFileCallback
import com.dorsavia.ridemanager.analytics.RideRecordingEventLogger
import com.dorsavia.ridemanager.database.RideManagerDatabase
import com.dorsavia.ridemanager.repositories.RideManagerRepository
import com.dorsavia.ridemanager.repositories.RidePreferencesRepository
import connections.UserConnectionsRepository
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/**
 * The ride manager and the user's preferences as the app component builds them (in-memory ride
 * database, the recorder on a temporary folder, services on an address that answers nothing).
 */
internal class RideManagerForTests {
    val context = RuntimeEnvironment.getApplication()
    /**
     * SupervisorJob keeps one failing child from cancelling the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Built without allowMainThreadQueries, so its DAO must be used off the main thread.
     */
    val db = Room.inMemoryDatabaseBuilder(context, RideManagerDatabase::class.java).build()
    val store = UserPreferencesStoreImpl(context)
    /**
     * Copy-on-write, since events may arrive from any coroutine while tests read the list.
     */
    val sent = CopyOnWriteArrayList<AnalyticsEvent>()
    val tracker = object : AnalyticsTracker {
        override fun onEvent(analyticsEvent: AnalyticsEvent) { sent += analyticsEvent }
        override fun onScreenName(screenName: String) {}
        override fun reset() {}
        override fun setBusy(pushed: Boolean) {}
        override fun onItemChanged(item: DeviceInfoRepository.ConnectivityState) {}
    }
    val rideManager: RideManagerImpl
    val preferences: UserPreferencesRepository

    init {
        // Set first so anything reading AppContextHolder during construction finds the
        // application.
        AppContextHolder.appContext = context
        // WorkManager can be initialised only once per process; runCatching ignores the error when
        // an earlier test already did it.
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        val ridePreferences = RidePreferencesRepository(store)
        val logger = RideRecordingEventLogger(DeviceInfoRepository(context), LocationRepository(context, store), tracker)
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/").build()
        val repository = RideManagerRepository(
            db.getRideDao(), retrofit.create(api.RideUploadApi::class.java), retrofit.create(logs.LogUploader::class.java),
            logger, ridePreferences, CacheFileWriter(context),
        )
        val dataStore = RideDataStore()
        val listener = RecordingStateListener(dataStore)
        val recorder = RideSummaryInfo(
            context, dataStore, RideRecorder.Configuration2(),
            RideRecorderFileCallback(repository, CoroutineDispatchers()), listener, Files.createTempDirectory("rides").toFile(),
        )
        rideManager = RideManagerImpl(recorder, dataStore, listener, repository, ridePreferences, logger, context, scope)
        // Takes the ride manager, so the preferences and the manager built above are one pair.
        preferences = UserPreferencesRepository(store, retrofit.create(UserConnectionsRepository::class.java), rideManager)
    }
}
