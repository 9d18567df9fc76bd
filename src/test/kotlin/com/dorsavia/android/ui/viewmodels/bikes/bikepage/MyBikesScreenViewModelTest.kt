/*
 * Drives the bike list view model end to end against a test repository, reading its state flow and
 * the events the shared NavigationManager emits. Each test first starts an unconfined collector
 * that copies navigation events into a plain list. It then sends UI actions through
 * processUiAction and waits with await until the state or that list shows the outcome, because the
 * view model works on its own dispatchers. The second test also calls handleResult directly with
 * hand-built results, which checks the reducer without any coroutine work. The repository is
 * closed after every test.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import analytics.event.AnalyticsEvent
import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.Screen
import app.settings.AnalyticsTracker
import com.dorsavia.android.AppCompanionManager
import com.dorsavia.android.idleMainUntil
import com.dorsavia.android.remoteConfig
import com.dorsavia.android.ui.composables.shared.BikeNameValidationError
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeDialogState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.MyBikesScreenResult
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.MyBikesScreenState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.MyBikesScreenInteractors
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.MyBikesScreenViewModel
import com.dorsavia.android.utils.RidePermissions
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import helpers.ComparisonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My bikes: the stored bikes are listed, a bike is renamed (its name checked), and "add a bike" goes on to the scan. */
@RunWith(RobolectricTestRunner::class)
class MyBikesScreenViewModelTest {
    /**
     * Holds the test database and context shared by the view model and the assertions; close()
     * shuts it after every test.
     */
    private val bikes = BikeRepositoryForTests()
    private val navigationManager = NavigationManager()
    /**
     * Filled by the collector each test starts on navigationManager.eventFlow; tests clear it
     * between steps so each assertion sees only the events of one action.
     */
    private val navigation = mutableListOf<NavigationEvent>()
    /**
     * Tracker that ignores every call; nothing it receives is checked in this class.
     */
    private val tracker = object : AnalyticsTracker {
        override fun onEvent(analyticsEvent: AnalyticsEvent) {}
        override fun onScreenName(screenName: String) {}
        override fun reset() {}
        override fun setBusy(pushed: Boolean) {}
        override fun onItemChanged(item: DeviceInfoRepository.ConnectivityState) {}
    }
    /**
     * Built by the shared helper with a null argument and handed only to the interactors.
     */
    private val remoteConfig = remoteConfig(null)
    /**
     * The view model and its interactors get the same repository, so a rename written through one
     * shows up in the list the view model observes.
     */
    private val viewModel = MyBikesScreenViewModel(
        navigationManager, bikes.repository,
        MyBikesScreenInteractors(
            bikes.repository, tracker, ComparisonUtils(), remoteConfig, AppCompanionManager(bikes.repository), CoroutineDispatchers()
        ),
        CoroutineDispatchers()
    )

    /**
     * Alias for idleMainUntil, used after each action so assertions wait for the view model's work
     * instead of racing it.
     */
    private fun await(done: () -> Boolean) = idleMainUntil(done)

    @After
    fun close() = bikes.close()

    @Test
    fun bikesAreListedRenamedAndAddingABikeOpensTheScan() {
        // An unconfined launch runs the collector at once, up to its first suspension, so it is
        // subscribed before any action can emit a navigation event.
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
        // Stores SN1 as the selected bike and keeps the returned entity for the rename actions.
        val bike = bikes.selectBike("SN1")
        // The list fills asynchronously from the repository, so the test waits for it before
        // checking the first entry.
        await { viewModel.state.value.bikes.isNotEmpty() }
        // A freshly listed bike shows signal strength -1 and is not connected.
        assertEquals(listOf(Triple("SN1", -1, false)), viewModel.state.value.bikes.map { Triple(it.bike.serialNumber, it.signalStrength, it.isConnected) })

        viewModel.processUiAction(BikeScanAction.RenameBikeClicked(bike))
        await { viewModel.state.value.dialogState != null }
        // A two-letter value padded with spaces must get the minimum-length error while the dialog
        // stays open.
        viewModel.processUiAction(BikeScanAction.RenameBikeDialogOnValueChange(" ab "))
        await { (viewModel.state.value.dialogState as? BikeDialogState.RenameBikeDialogState)?.validationErrorState == BikeNameValidationError.NameMinRequirement }
        assertEquals(BikeNameValidationError.NameMinRequirement, (viewModel.state.value.dialogState as BikeDialogState.RenameBikeDialogState).validationErrorState)
        // Confirming " Blue " must end with "Blue" both in the list and in the database, with the
        // dialog closed.
        viewModel.processUiAction(BikeScanAction.RenameBikeDialogConfirmed(bike, " Blue "))
        await { viewModel.state.value.bikes.single().bike.displayName == "Blue" && viewModel.state.value.dialogState == null }
        // Reads the stored row directly, which shows the rename reached the database and not only
        // the view state.
        assertEquals("Blue", runBlocking { bikes.repository.bikeDao.getBikeByUuid(bike.uuid)!!.userDefinedName })
        assertEquals(null, viewModel.state.value.dialogState)

        // The Bluetooth permissions held, "add a bike" opens the scan (analog bikes are off).
        shadowOf(bikes.context as android.app.Application).grantPermissions(*RidePermissions.requiredPermissions.toTypedArray())
        viewModel.processUiAction(BikeScanAction.AddBikeClicked(bikes.context))
        // Navigation arrives asynchronously; the wait ends at the first event.
        await { navigation.isNotEmpty() }
        // Exactly one event is expected: a navigation to the scan screen.
        assertEquals(listOf(NavigationEvent.NavigateToScreen(Screen.ScanBikes.toScreenData())), navigation)

        // The rationale's allow, with the permissions already held, opens the scan too.
        navigation.clear()
        viewModel.processUiAction(BikeScanAction.AddBikePermissionRationaleAccepted(bikes.context))
        await { navigation.isNotEmpty() }
        assertEquals(listOf(NavigationEvent.NavigateToScreen(Screen.ScanBikes.toScreenData())), navigation)
    }

    /** A tapped bike becomes the selected one and the list closes; a list update keeps the signal bars, drops removed bikes and sorts by name, ignoring case. */
    @Test
    fun aTappedBikeIsSelectedAndUpdatesKeepSignalAndOrder() = runBlocking {
        // Same unconfined collector as in the first test; it must be running before the selection
        // action pops to the root.
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
        bikes.selectBike("SN1")
        // A second, unselected bike named "alpha", inserted straight into the DAO so the list
        // holds two bikes.
        val other = BikeRepositoryForTests.bike("SN2").copy(isSelected = false, userDefinedName = "alpha")
        bikes.repository.bikeDao.insertBike(other)
        shadowOf(bikes.context as android.app.Application).grantPermissions(*RidePermissions.requiredPermissions.toTypedArray())
        // With the permissions granted, the tap selects the bike and leaves the list with no
        // rationale step.
        viewModel.processUiAction(BikeScanAction.BikeSelected(other, bikes.context))
        await { navigation.isNotEmpty() }
        assertEquals(listOf(NavigationEvent.PopToRoot), navigation)
        // By the time the pop arrives, the cache must show SN2 as the only selected bike.
        assertEquals("SN2", bikes.repository.getCachedBikes().single { it.isSelected }.serialNumber)
        // The rationale's allow for a tapped bike, with the permissions already held, connects too: the
        // refused connect and then the list's closing each return to the root.
        navigation.clear()
        viewModel.processUiAction(BikeScanAction.BikeSelectPermissionRationaleAccepted(bikes.context, other))
        // Waits for two events, because this action produces two pops.
        await { navigation.size == 2 }
        assertEquals(listOf(NavigationEvent.PopToRoot, NavigationEvent.PopToRoot), navigation)

        // Three bikes, S0, S1 and S2, whose names differ in case so that the order can be checked:
        // "Bravo" must sort after "alpha".
        val (a, b, c) = listOf("Bravo", "alpha", "charlie").mapIndexed { i, name -> BikeRepositoryForTests.bike("S$i").copy(userDefinedName = name) }
        // Calls handleResult directly on a fresh state, bypassing the flows; each bike starts at
        // -1 and not connected.
        var state = viewModel.handleResult(MyBikesScreenState(), MyBikesScreenResult.ObserveBikes(listOf(a, b).map { BikeState(it, -1, false, false) }))
        // The update names " s0 ", padded and lower case, yet bike a (S0) ends with signal 4, so
        // the match ignores case and surrounding spaces.
        state = viewModel.handleResult(state, MyBikesScreenResult.SignalStrengthUpdate(a.copy(serialNumber = " s0 "), 4))
        // The new list drops b and adds c; a keeps its signal of 4 from the earlier state while c
        // starts at -1.
        state = viewModel.handleResult(state, MyBikesScreenResult.ObserveBikes(listOf(c, a).map { BikeState(it, -1, false, false) }))
        assertEquals(listOf("Bravo" to 4, "charlie" to -1), state.bikes.map { it.bike.displayName to it.signalStrength })
        // Bringing b back puts "alpha" first, ahead of "Bravo", so the order ignores case.
        state = viewModel.handleResult(state, MyBikesScreenResult.ObserveBikes(listOf(c, a, b).map { BikeState(it, -1, false, false) }))
        assertEquals(listOf("alpha", "Bravo", "charlie"), state.bikes.map { it.bike.displayName })
    }
}
