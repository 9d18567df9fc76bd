/*
 * Tests the firmware screens: the bundle list, the firmware view model with its state and browser
 * effects, and the function that decides whether an update may run. One repository, whose metrics
 * report 15 % charge and charging, backs every test. One unconfined collector, started in init,
 * copies navigation events into a list. Tests send actions and wait with idleUntil for effects or
 * navigation before asserting. Teardown clears the shared replay value of BikeDetailsInteractors
 * as well as closing the repository, because pickedBundleIsHandedOn writes that value.
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

import app.bike.BikeModels.BikeComponentStatus
import app.bike.BikeModels.BikeFirmwareBundle
import app.bike.BikeModels.FirmwareState
import app.bike.BikeModels.ReleaseStage
import app.bike.Resource
import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.Screen
import com.dorsavia.android.idleMainUntil
import com.dorsavia.android.remoteConfig
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsInteractors
import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo
import com.dorsavia.turbowrapper.metrics.MetricsApi
import com.dorsavia.turbowrapper.metrics.StateOfChargeFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Firmware: the firmware screen's checks and links, and the bundle list that picks the bundle it shows. */
@RunWith(RobolectricTestRunner::class)
class BikeFirmwareViewModelsTest {
    /** A bike whose battery reads 15 % and charges. */
    private val bikes = BikeRepositoryForTests { sdk ->
        object : MetricsApi by sdk {
            // Only these two metric calls are overridden; every other MetricsApi call goes to the
            // SDK through delegation.
            override fun getSystemStateOfCharge() = StateOfChargeFlow(flowOf(Resource.Success(StateOfChargeInfo(15))))
            // A successful reading of true, which the screen shows as charging.
            override fun isPrimaryBatteryCharging(): Flow<Any> = flowOf(Resource.Success(true))
        }
    }
    /**
     * One manager for the class, watched by the collector started in init.
     */
    private val navigationManager = NavigationManager()
    private val navigation = mutableListOf<NavigationEvent>()

    init {
        // Started in init so the collector is live before any test action navigates.
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
    }

    @After
    fun close() {
        // replayFlow lives outside this instance, so a bundle left in it would carry into later
        // tests.
        BikeDetailsInteractors.replayFlow.value = null
        bikes.close()
    }

    private fun idleUntil(done: () -> Boolean) = idleMainUntil(done)

    /**
     * Only the motor state varies; the other three positions are fixed at up to date, up to date
     * and not available.
     */
    private fun status(motor: FirmwareState) = BikeComponentStatus(FirmwareState.UP_TO_DATE, motor, FirmwareState.UP_TO_DATE, FirmwareState.NOT_AVAILABLE)

    /** A bundle picked in the list is handed to the firmware screens (the bike page's replayed bundle) and the list closes. */
    @Test
    fun pickedBundleIsHandedOn() {
        val viewModel = BikeFirmwareBundlesViewModel(navigationManager, BikeFirmwareBundlesInteractors(bikes.repository), CoroutineDispatchers())
        // Polls for up to about four seconds until the action flow has a subscriber, so the
        // selection is not sent too early.
        repeat(200) { if (viewModel.directFlow.subscriptionCount.value == 0) Thread.sleep(20) }
        // A bundle whose motor is outdated.
        val bundle = BikeFirmwareBundle("2.1", "", null, ReleaseStage.RELEASED, status(FirmwareState.OUTDATED))
        viewModel.processUiAction(BikeFirmwareBundlesAction.BundleSelected(bundle))
        idleUntil { navigation.isNotEmpty() }
        // The picked bundle is placed in BikeDetailsInteractors.replayFlow for the firmware
        // screens to read.
        assertEquals(bundle, BikeDetailsInteractors.replayFlow.value)
        // Picking leaves the list with a single back navigation.
        assertEquals(listOf<NavigationEvent>(NavigationEvent.NavigateBack), navigation)
    }

    /** The screen shows the phone's network and the bike's battery (low under 20 %) and charging; the retailer and release-notes buttons open the browser, the bundle row the bundle list, back leaves. */
    @Test
    fun firmwareScreenChecksAndLinks() {
        // Puts the phone online so that hasNetworkConnection becomes true.
        bikes.online(true)
        // Remote config from the shared helper, handed to the screen's interactor.
        val remoteConfig = remoteConfig("http://localhost/remoteconfig")
        val viewModel = BikeFirmwareViewModel(navigationManager, BikeFirmwareViewModel2(bikes.repository, bikes.deviceInfo, remoteConfig), CoroutineDispatchers())
        val effects = mutableListOf<BikeFirmwareNavigationEvent>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.effects.collect { effects += it } }
        // All three checks start null and fill in asynchronously, so the test waits until none is
        // null.
        idleUntil { viewModel.state.value.run { hasNetworkConnection != null && isBikeLowBattery != null && isBikeCharging != null } }
        // Online, 15 % is under the 20 % low mark, and charging, so all three are true.
        assertEquals(listOf(true, true, true), viewModel.state.value.run { listOf(hasNetworkConnection, isBikeLowBattery, isBikeCharging) })
        repeat(200) { if (viewModel.directFlow.subscriptionCount.value == 0) Thread.sleep(20) }

        // Load emits the first OpenBrowser effect, the store-finder address.
        viewModel.processUiAction(BikeFirmwareAction.Load)
        idleUntil { effects.isNotEmpty() }
        // Release notes open the given address unchanged, as the second effect.
        viewModel.processUiAction(BikeFirmwareAction.ReleaseNotes("https://notes.example/2.1"))
        idleUntil { effects.size == 2 }
        assertEquals(listOf("https://www.bikeshop.example/store-finder", "https://notes.example/2.1"), effects.map { (it as BikeFirmwareNavigationEvent.OpenBrowser).uri.toString() })

        // OpenStoreFinder navigates to the bundle list screen rather than emitting a browser
        // effect.
        viewModel.processUiAction(BikeFirmwareAction.OpenStoreFinder)
        idleUntil { navigation.isNotEmpty() }
        // Back adds NavigateBack as the second navigation event.
        viewModel.processUiAction(BikeFirmwareAction.Back)
        idleUntil { navigation.size == 2 }
        assertEquals(listOf(NavigationEvent.NavigateToScreen(Screen.FirmwareBundles.toScreenData()), NavigationEvent.NavigateBack), navigation)
    }

    /** An update may be installed only when something is outdated and every outdated part may be updated (the remote flags per part). */
    @Test
    fun updateNeedsEveryOutdatedPartAllowed() {
        // Only the motor is outdated and its flag is true, so the false flags of the other parts
        // do not count: true.
        assertEquals(true, CanPerformUpdateFunction(status(FirmwareState.OUTDATED))(batteryCanUpdate = false, motorCanUpdate = true, hmiCanUpdate = false))
        // The motor is outdated but its flag is false, so the result is false even though the
        // other parts are allowed.
        assertEquals(false, CanPerformUpdateFunction(status(FirmwareState.OUTDATED))(batteryCanUpdate = true, motorCanUpdate = false, hmiCanUpdate = true))
        // Nothing is outdated, so the result is false even with every flag true.
        assertEquals(false, CanPerformUpdateFunction(status(FirmwareState.UP_TO_DATE))(batteryCanUpdate = true, motorCanUpdate = true, hmiCanUpdate = true))
    }
}
