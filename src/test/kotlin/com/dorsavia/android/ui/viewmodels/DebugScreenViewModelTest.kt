/*
 * Drives DebugScreenViewModel over real repositories: an in-memory app database for info cards,
 * RideManagerForTests' preferences and ride manager, a test bike repository, a FlowMutex for the
 * connected tasks, and a LogDropper on an in-memory log database. The init block stores two
 * preferences before the view model exists and then collects its effects into a thread-safe list.
 * awaitReady waits until the state shows both preferences, which the tests use as the sign that
 * the view model's readers are live. stop clears the static log trees and cancels the scopes.
 */
package com.dorsavia.android.ui.viewmodels

import android.content.Intent
import androidx.core.content.FileProvider
import androidx.room.Room
import app.browser.CacheFileWriter
import app.browser.CoroutineDispatchers
import com.dorsavia.android.ConnectedTask
import com.dorsavia.android.FlowMutex
import com.dorsavia.android.TaskState
import com.dorsavia.android.awaitMain
import com.dorsavia.android.database.AppDatabase
import com.dorsavia.android.remoteConfig
import com.dorsavia.android.repositories.CardType
import com.dorsavia.android.repositories.InfoCardRepository
import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.auth.AuthTestSupport
import com.dorsavia.core.logging.LogDatabase
import com.dorsavia.core.logging.LogDropper
import com.dorsavia.core.logging.LogRepository
import com.dorsavia.core.logging.LogTree
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The debug screen on its interactors as DiagnosisStep builds them. */
@RunWith(RobolectricTestRunner::class)
class DebugScreenViewModelTest {
    private val rides = RideManagerForTests()
    private val bikes = BikeRepositoryForTests()
    private val db = Room.inMemoryDatabaseBuilder(rides.context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val cards = InfoCardRepository(db.settingsDao())
    private val mutex = FlowMutex()
    private val effects = CopyOnWriteArrayList<ViewEffect>()
    private val collectors = CoroutineScope(Dispatchers.Unconfined)
    private val logs = LogDropper(LogRepository(
        Room.inMemoryDatabaseBuilder(rides.context, LogDatabase::class.java).build().logDao(), CacheFileWriter(rides.context), CoroutineDispatchers()
    ))
    private val viewModel: DebugScreenViewModel

    init {
        val auth = AuthTestSupport("http://localhost/")
        val facade = auth.facade()
        val remoteConfig = remoteConfig("http://localhost/remoteconfig")
        // DataStore 1.1.1 loses a write for a reader whose first read meets it (the old value under the write's version):
        // values stored before the view model, once it shows them, tell that its readers have read (awaitReady).
        runBlocking { rides.store.set(UserPreferencesRepository.forcedUpgradeFakeBuildNumberKey, 48000); rides.store.set(UserPreferencesRepository.debugLogsEnabledKey, true) }
        // The interactors share the mutex, the preferences and the card repository with the test,
        // so the tests can assert on mutex.owner, the preference flows and the stored cards
        // directly.
        viewModel = DebugScreenViewModel(
            DebugScreenInteractors(
                logs, remoteConfig, facade, rides.preferences, cards, bikes.repository, rides.rideManager, mutex
            ), CoroutineDispatchers()
        )
        collectors.launch { viewModel.effects.collect { effects += it } }
    }

    @After
    fun stop() {
        // LogTree.treeArray is static, and emptying it keeps trees planted during a test from
        // outliving that test.
        LogTree.treeArray = arrayOf()
        collectors.cancel()
        rides.scope.cancel()
    }

    private fun await(what: String, until: () -> Boolean) = awaitMain(what, { "${viewModel.state.value}, $effects" }, until)

    /**
     * These must match the two values written in init, so a change to either one needs the same
     * change here.
     */
    private fun awaitReady() = await("the stored preferences") { viewModel.state.value.run { fakeBuildNumber == 48000 && debugLogsEnabled } }

    @Test
    fun aFakeBuildNumberIsStoredForTheUpgradeCheckAndReset(): Unit = runBlocking {
        awaitReady()
        // 48100 is written through to forcedUpgradeFakeBuildNumberFlow, and ActionReset then
        // clears it to null rather than restoring the earlier 48000.
        viewModel.processUiAction(RecordScreenAction.SetFakeBuildNumberAction(48100))
        await("the fake build number") { viewModel.state.value.fakeBuildNumber == 48100 }
        assertEquals(48100, rides.preferences.forcedUpgradeFakeBuildNumberFlow.first())

        viewModel.processUiAction(RecordScreenAction.ActionReset)
        await("no fake build number") { viewModel.state.value.fakeBuildNumber == null }
        assertNull(rides.preferences.forcedUpgradeFakeBuildNumberFlow.first())
    }

    @Test
    fun theTaskTogglesShowWhatTheMutexHolds() {
        // The view model takes its actions' results once it collects them (its remote config shows then).
        await("the remote config") { viewModel.state.value.remoteConfig.isNotEmpty() }
        // The task toggles carry the switch's current value, so false turns the task on; each
        // toggle claims or releases its own ConnectedTask in the shared mutex, and both tasks can
        // be held at once.
        viewModel.processUiAction(RecordScreenAction.ToggleCriticalTaskAction(currentValue = false))
        await("the critical task") { viewModel.state.value.criticalTaskIsOn }
        viewModel.processUiAction(RecordScreenAction.ToggleDoNotDisturbTaskAction(currentValue = false))
        await("both tasks") { viewModel.state.value.doNotDisturbTaskIsOn }
        assertEquals(TaskState.Tasks(setOf(ConnectedTask.ConnectedTaskOne, ConnectedTask.ConnectedTaskTwo)), mutex.owner.value)

        // The switch sends the value it showed: on goes off.
        viewModel.processUiAction(RecordScreenAction.ToggleCriticalTaskAction(currentValue = true))
        await("the critical task released") { !viewModel.state.value.criticalTaskIsOn }
        // Releasing the critical task leaves only the do-not-disturb task's entry,
        // ConnectedTaskTwo, in the mutex.
        assertEquals(TaskState.Tasks(setOf(ConnectedTask.ConnectedTaskTwo)), mutex.owner.value)
    }

    @Test
    fun debugLogsAreStoredAndInfoCardsAddedToAndDeletedFromTheSelectedBike(): Unit = runBlocking {
        awaitReady()
        // Unlike the task toggles, this action carries the new value: false turns debug logs off,
        // which awaitReady had shown as on.
        viewModel.processUiAction(RecordScreenAction.ToggleDebugLogsAction(false))
        await("debug logs off") { !viewModel.state.value.debugLogsEnabled }

        // Cards are read back by the selected bike's serial number.
        val bike = bikes.selectBike()
        viewModel.processUiAction(RecordScreenAction.AddInfoCard(CardType.DEBUG_CARD_TWO))
        await("the card's toast") { effects.contains(ViewEffect.ToastEffect("Info card added: DEBUG_CARD_TWO")) }
        assertEquals(1, cards.observeCards(bike.serialNumber).first().size)
        // ActionIgnored deletes the bike's info cards, which is confirmed by its toast and by an
        // empty card list.
        viewModel.processUiAction(RecordScreenAction.ActionIgnored)
        await("the cards deleted") { effects.contains(ViewEffect.ToastEffect("Deleted info cards.")) }
        assertEquals(0, cards.observeCards(bike.serialNumber).first().size)
    }

    /** The JSON logs go to the share sheet as a JSON file. */
    @Test
    fun theJsonLogsAreSharedAsJson() {
        // FileProvider keeps each authority's folders (an earlier test's cache) in a static map that outlives the test.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        logs.init(collectors, false, "com.dorsavia.android.fileprovider", "prod") { LogDropper.AdditionalLogInfo("rider-1", null) }
        val app = shadowOf(rides.context)
        // The dump is sent with rides.context, so the share activity it starts is seen on that
        // context's shadow.
        viewModel.processUiAction(RecordScreenAction.DumpJsonLogs(rides.context))
        await("the share sheet") { app.peekNextStartedActivity() != null }

        @Suppress("DEPRECATION")
        val shared = app.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/json", shared.type)
    }
}
