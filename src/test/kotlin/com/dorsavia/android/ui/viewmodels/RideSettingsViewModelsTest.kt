/*
 * Exercises RideSettingsViewModel and RecordingStatsScreenViewModel on the RideManagerForTests
 * set-up. Each test sends UI actions, waits on the main thread for the state flow to show them,
 * then reads the stored value straight from the ride manager or a preferences flow. Each ends by
 * checking that its back action yields exactly one NavigateBack. Navigation is collected from
 * construction on an unconfined scope, so it is in place before any view model emits.
 */
package com.dorsavia.android.ui.viewmodels

import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.StatPositionArgumentHolder
import com.dorsavia.android.awaitMain
import com.dorsavia.android.repositories.UserPreferencesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** Ride settings and the recording stats sheet, on the ride manager and preferences as the app joins them. */
@RunWith(RobolectricTestRunner::class)
class RideSettingsViewModelsTest {
    private val rides = RideManagerForTests()
    private val navigationManager = NavigationManager()
    private val navigation = CopyOnWriteArrayList<NavigationEvent>()
    /**
     * Typed Any, since only equality with a ViewportEvent is checked.
     */
    private val effects = CopyOnWriteArrayList<Any>()
    private val collectors = CoroutineScope(Dispatchers.Unconfined)

    init {
        // Started here, before any view model exists, so no navigation event is missed.
        collectors.launch { navigationManager.eventFlow.collect { navigation += it } }
    }

    @After
    fun stop() {
        collectors.cancel()
        rides.scope.cancel()
        // Closed only after the scope that may still use it is cancelled.
        rides.db.close()
    }

    private fun await(what: String, until: () -> Boolean) = awaitMain(what, { "navigation $navigation" }, until)

    @Test
    fun autoPauseGoesToTheRideManagerAndKeepScreenOnToThePreferences(): Unit = runBlocking {
        // A stored value the view model shows tells its reader has read (DataStore 1.1.1 loses a write met by a first read).
        rides.store.set(UserPreferencesRepository.keepScreenOnEnabledKey, true)
        val viewModel = RideSettingsViewModel(
            RideSettingsInteractors(rides.rideManager, rides.preferences), navigationManager, CoroutineDispatchers()
        )
        // The switches show the stored values (auto-pause is on until the rider turns it off).
        await("the stored settings") { viewModel.state.value.let { it.autoPauseEnabled == true && it.keepScreenOnEnabled } }

        viewModel.processUiAction(RideScreenEvent.SetAutoPauseEnabled(false))
        // Both actions are sent before a single wait for both changes.
        viewModel.processUiAction(RideScreenEvent.KeepScreenOnEnabled(false))
        await("the changed settings") { viewModel.state.value.let { it.autoPauseEnabled == false && !it.keepScreenOnEnabled } }
        assertFalse(rides.rideManager.observeSamples().first())
        assertFalse(rides.preferences.keepScreenOnEnabledFlow.first())

        viewModel.processUiAction(RideScreenEvent.Empty.INSTANCE)
        // Comparing the whole list fails on any extra navigation event.
        await("back") { navigation.toList() == listOf(NavigationEvent.NavigateBack) }
    }

    @Test
    fun aChosenStatIsStoredInTheSheetsSlotAndBackClosesTheSheet(): Unit = runBlocking {
        // The sheet's slot is set before the view model is built.
        StatPositionArgumentHolder.argument = StatPositionArgumentHolder.StatPositionArgument(SequenceStep.Three)
        val viewModel = RecordingStatsScreenViewModel(
            RecordingStatsInteractor(rides.preferences), navigationManager, CoroutineDispatchers()
        )
        collectors.launch { viewModel.effects.collect { effects += it } }
        // Slot 3 shows average speed until the rider picks another stat.
        await("slot 3's stat") { viewModel.state.value.selectedRecordingStat == RecordingStat.AvgSpeed }

        viewModel.processUiAction(RecordingStatEvent.SetRecordingStat(RecordingStat.Distance, true))
        await("the chosen stat") { viewModel.state.value.selectedRecordingStat == RecordingStat.Distance }
        // The choice is stored in the slot-3 preference.
        assertEquals(RecordingStat.Distance, rides.preferences.recordingStat3Flow.first())
        // The sheet also asks the list to scroll to the chosen stat's ordinal.
        assertTrue(effects.contains(ViewportEvent.ScrollToPosition(RecordingStat.Distance.ordinal)))

        // Back closes the sheet.
        viewModel.processUiAction(RecordingStatEvent.Idle)
        await("back") { navigation.toList() == listOf(NavigationEvent.NavigateBack) }
    }
}
