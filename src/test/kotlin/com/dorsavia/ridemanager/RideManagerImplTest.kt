/*
 * Runs RideManagerImpl wired by hand from working parts. These are an in-memory Room ride
 * database, DataStore preferences, a RideSummaryInfo recorder writing to a temporary folder, and
 * WorkManager. Recording states from the manager's events and analytics events from a fake tracker
 * are collected into thread-safe lists. The manager works on a Default-dispatcher scope, so tests
 * poll with waitFor instead of suspending. The cases cover a ride saved and handed to upload work,
 * auto-discard of a short ride, a preferred bike turning the ride into an e-bike ride, and
 * uploaded rides being announced and left for deletion.
 */
package com.dorsavia.ridemanager

import analytics.event.AnalyticsEvent
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkManager
import app.browser.AppContextHolder
import app.browser.CacheFileWriter
import app.browser.CoroutineDispatchers
import app.entity.ProcessingStatus
import app.entity.RideEntity
import app.metrics.RideRecorder
import app.metrics.RideSummaryInfo
import app.settings.AnalyticsTracker
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import com.dorsavia.hiltshared.repositories.LocationRepository
import com.dorsavia.hiltshared.repositories.UserPreferencesStoreImpl
import com.dorsavia.ridemanager.analytics.RideDiscardEvent
import com.dorsavia.ridemanager.analytics.RideEndSource
import com.dorsavia.ridemanager.analytics.RideRecordingEventLogger
import com.dorsavia.ridemanager.analytics.RideSaveEvent
import com.dorsavia.ridemanager.analytics.RideStartSource
import com.dorsavia.ridemanager.database.RideManagerDatabase
import com.dorsavia.ridemanager.repositories.RideManagerRepository
import com.dorsavia.ridemanager.repositories.RidePreferencesRepository
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A ride recorded and saved through the ride manager, as AppComponent joins it, and handed to its upload work. */
@RunWith(RobolectricTestRunner::class)
class RideManagerImplTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, RideManagerDatabase::class.java).build()
    /**
     * SupervisorJob keeps one failing child from cancelling the other collectors. Default runs the
     * manager's work off the test thread. Teardown cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * These lists are written from the scope's threads and read from the test thread, hence
     * CopyOnWriteArrayList.
     */
    private val sent = CopyOnWriteArrayList<AnalyticsEvent>()
    private val states = CopyOnWriteArrayList<RecordingState>()
    private val store = UserPreferencesStoreImpl(context)

    /**
     * The tracker records every event and ignores the other callbacks.
     */
    private val tracker = object : AnalyticsTracker {
        override fun onEvent(analyticsEvent: AnalyticsEvent) { sent += analyticsEvent }
        override fun onScreenName(screenName: String) {}
        override fun reset() {}
        override fun setBusy(pushed: Boolean) {}
        override fun onItemChanged(item: DeviceInfoRepository.ConnectivityState) {}
    }

    private fun rideManager(autoDiscard: StopCondition = StopCondition.Disabled): RideManagerImpl {
        AppContextHolder.appContext = context
        // WorkManager.initialize throws if WorkManager is already initialized; runCatching ignores
        // that so a repeated setup still works.
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        val preferences = RidePreferencesRepository(store)
        // The criteria are changed once the settings have read the store, as in the running app: a DataStore read that
        // begins while the store is being written can miss that write.
        runBlocking { preferences.autoDiscardCriteria.first(); preferences.setAutoDiscardCriteria(autoDiscard) }
        val logger = RideRecordingEventLogger(DeviceInfoRepository(context), LocationRepository(context, store), tracker)
        // The Retrofit services point at localhost and have no converter.
        val repository = RideManagerRepository(
            db.getRideDao(), retrofit2.Retrofit.Builder().baseUrl("http://localhost/").build().create(api.RideUploadApi::class.java),
            retrofit2.Retrofit.Builder().baseUrl("http://localhost/").build().create(logs.LogUploader::class.java),
            logger, preferences, CacheFileWriter(context),
        )
        val dataStore = RideDataStore()
        val listener = RecordingStateListener(dataStore)
        // Each manager gets its own temporary folder for the recorder's files.
        val folder = Files.createTempDirectory("rides").toFile()
        val recorder = RideSummaryInfo(
            context, dataStore, RideRecorder.Configuration2(),
            RideRecorderFileCallback(repository, CoroutineDispatchers()), listener, folder,
        )
        // The same RideDataStore and RecordingStateListener go to both the recorder and the
        // manager, so what the recorder reports reaches the manager.
        return RideManagerImpl(recorder, dataStore, listener, repository, preferences, logger, context, scope)
    }

    /**
     * Polls the condition every 20 ms for up to 15 s. On timeout, check throws
     * IllegalStateException with the recording states seen so far.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; states $states" }
            Thread.sleep(20)
        }
    }

    @After
    fun close() {
        scope.cancel()
        db.close()
    }

    @Test
    fun aRideIsRecordedEndedAndSavedAsAFitFile(): Unit = runBlocking {
        val manager = rideManager()
        scope.launch { manager.events.collect { states += it } }
        // Waiting for the first state makes sure the collector is running before the ride starts.
        waitFor("the recovery collector") { states.isNotEmpty() }

        manager.trackScreen(RideStartSource.SmartControlSource, "Morning ride")
        waitFor("recording") { manager.isRecording() }
        Thread.sleep(1500)
        manager.trackAction(RideEndSource.AutoTurbo)

        // The stored ride file makes the ride ready to upload, and the manager hands it to its upload work.
        waitFor("the ride's upload work") {
            // The waitFor condition is not a suspend function, so the DAO flow is read through
            // runBlocking.
            runBlocking { db.getRideDao().observeRidesByStatus(ProcessingStatus.ENQUEUED_TO_WORK_MANAGER).first() }.isNotEmpty()
        }
        val ride = db.getRideDao().observeRidesByStatus(ProcessingStatus.ENQUEUED_TO_WORK_MANAGER).first().single()
        // The upload work is unique work named by the ride id, and exactly one entry exists for
        // it.
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork(ride.rideId).get().size)
        assertEquals("Morning ride", ride.rideName)
        assertTrue(File(ride.fitFilePath!!).length() > 0)
        assertTrue(states.contains(RecordingState.Saved.INSTANCE))
        assertTrue(states.contains(RecordingState.Stopped(false)))
        waitFor("the save event") { sent.any { it is RideSaveEvent } }
        // The save event names the saved ride through localRideRecordingId.
        assertEquals(ride.rideId, sent.filterIsInstance<RideSaveEvent>().single().localRideRecordingId)
    }

    /** An ended ride at or under one of the auto-discard limits is discarded when one limit is enough (OR). */
    @Test
    fun aShortRideIsAutoDiscardedUnderEitherLimit(): Unit = runBlocking {
        // Enabled(0.1, 0, Or) sets two limits, and either one alone is enough to discard the ride.
        val either = rideManager(StopCondition.Enabled(0.1, 0, BooleanOperator.Or))
        scope.launch { either.events.collect { states += it } }
        either.trackScreen(RideStartSource.SmartControlSource, "Short ride")
        waitFor("recording") { either.isRecording() }
        Thread.sleep(1500)
        either.trackAction(RideEndSource.AutoTurbo)

        waitFor("the discard event") { sent.any { it is RideDiscardEvent } }
        assertTrue(sent.filterIsInstance<RideDiscardEvent>().single().isAutoDiscard)
        waitFor("the recorder's deletion") { states.contains(RecordingState.Discarding.INSTANCE) }
        // After the discard no ride row remains, and no save event was sent.
        assertNull(db.getRideDao().getLatestRide())
        assertTrue(sent.none { it is RideSaveEvent })

    }

    /** A bike connected before the start (with a bike): the ride is an e-bike ride of that bike; a lost bike leaves plain cycling. */
    @Test
    fun theConnectedBikeMakesTheRideAnEBikeRideOfThatBike(): Unit = runBlocking {
        val manager = rideManager()
        manager.setPreference(preferTurboSensors = true, preferredTurboId = "bike-1")
        // The preference write is asynchronous, so the test waits until the sport reads EBiking
        // before starting the ride.
        waitFor("the sport preference") { runBlocking { manager.settingsRepository.sport.first() } == ActivityMapping.EBiking }
        manager.trackScreen(RideStartSource.SmartControlSource, "Bike ride")
        // The ride row exists once the ride has started, so it can be checked without ending the
        // ride.
        waitFor("the ride row") { runBlocking { db.getRideDao().getLatestRide() } != null }
        val ride = db.getRideDao().getLatestRide()!!
        assertEquals("bike-1", ride.bikeUuid)
        assertEquals(ActivityMapping.EBiking, ride.sport)

        manager.setPreference(preferTurboSensors = false, preferredTurboId = null)
        // Clearing the preferred bike turns the sport back to Cycling.
        waitFor("the sport preference") { runBlocking { manager.settingsRepository.sport.first() } == ActivityMapping.Cycling }
    }

    /** An uploaded ride is announced as completed and left for deletion; one without its uploaded file id is only left for deletion. */
    @Test
    fun anUploadedRideIsAnnouncedAndLeftForDeletion(): Unit = runBlocking {
        val manager = rideManager()
        val completed = CopyOnWriteArrayList<CompletedRide>()
        scope.launch { manager.eventsFlow().collect { completed += it } }
        // The pause gives the collector time to subscribe before the first ride is inserted.
        Thread.sleep(300)
        db.getRideDao().insertRide(RideEntity(rideName = "Uploaded", rideManagerRideStatus = ProcessingStatus.UPLOAD_SUCCESS, uploadedFileId = 42L))
        waitFor("the completed ride") { completed.isNotEmpty() }
        assertEquals(42L, completed.single().uploadedFileId)
        assertEquals("Uploaded", completed.single().name)

        // This ride has no uploadedFileId, so it is only moved to AWAITING_DELETION and is never
        // announced.
        val unknown = RideEntity(rideManagerRideStatus = ProcessingStatus.UPLOAD_SUCCESS)
        db.getRideDao().insertRide(unknown)
        waitFor("both rides left for deletion") {
            runBlocking { db.getRideDao().observeRidesByStatus(ProcessingStatus.AWAITING_DELETION).first() }.size == 2
        }
        // Still only the first ride has been announced.
        assertEquals(1, completed.size)
    }
}
