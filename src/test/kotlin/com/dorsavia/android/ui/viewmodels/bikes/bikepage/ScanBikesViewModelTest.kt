/*
 * Tests the scan view model through its actions and, separately, its reducer and the filter that
 * drops bikes already stored. The first test subscribes to the effects flow and waits until
 * directFlow has a subscriber. It then resets the scan and expects a failure effect, followed by a
 * state with scanning off. The second test feeds results to handleResult by hand, following one
 * bike from listed to connecting to failed. Each test builds its own repository and closes it at
 * the end.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import analytics.event.AnalyticsEvent
import app.bike.ScannedBike2
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.settings.AnalyticsTracker
import com.dorsavia.android.R
import com.dorsavia.android.idleMainUntil
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.FilterScannedBikesFunction
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanBikesInteractor
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanBikesViewModel
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanBikesViewState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanDialog
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanEffect
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanEvent2
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanEvent3
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScannedBikes
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Scan for a bike: the scan reaches the SDK, which refuses it without authorization; found bikes are listed. */
@RunWith(RobolectricTestRunner::class)
class ScanBikesViewModelTest {
    /**
     * Records every analytics event the interactor reports.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    private val tracker = object : AnalyticsTracker {
        override fun onEvent(analyticsEvent: AnalyticsEvent) { events += analyticsEvent }
        override fun onScreenName(screenName: String) {}
        override fun reset() {}
        override fun setBusy(pushed: Boolean) {}
        override fun onItemChanged(item: DeviceInfoRepository.ConnectivityState) {}
    }

    /**
     * Each test gets a fresh view model and navigation manager on the repository it created.
     */
    private fun viewModel(bikes: BikeRepositoryForTests) =
        ScanBikesViewModel(NavigationManager(), bikes.repository, ScanBikesInteractor(bikes.repository, tracker), CoroutineDispatchers())

    private fun await(done: () -> Boolean) = idleMainUntil(done)

    @Test
    fun scanIsRefusedByTheSdkWithoutAuthorization() {
        val bikes = BikeRepositoryForTests()
        val viewModel = viewModel(bikes)
        val effects = mutableListOf<ScanEffect>()
        // The collector starts at once on the unconfined dispatcher, so the failure effect cannot
        // be emitted before it listens.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.effects.collect { effects += it } }
        // Polls for up to about four seconds (200 × 20 ms) until the view model's action flow has
        // a subscriber, so the reset sent next has a receiver.
        repeat(200) { if (viewModel.directFlow.subscriptionCount.value == 0) Thread.sleep(20) }

        // The reset triggers a scan, whose refusal comes back as a ScanFailure effect carrying the
        // SDK's message.
        viewModel.processUiAction(ScanEvent2.ScanReset)
        // Waits only for the first effect.
        await { effects.isNotEmpty() }
        // Compared as a set, so a repeated identical failure effect would still pass.
        assertEquals(setOf(ScanEffect.ScanFailure("Cannot use the SDK without a valid authorization token!")), effects.toSet())
        // The state that goes with the effect is folded in right after it.
        await { !viewModel.state.value.isScanning }
        // Scanning must be off once the failure state is folded in.
        assertFalse(viewModel.state.value.isScanning)
        bikes.close()
    }

    @Test
    fun foundBikesAreListedAndAFailedConnectShowsItsReason() = runBlocking {
        val bikes = BikeRepositoryForTests()
        val viewModel = viewModel(bikes)
        // near has rssi -60; far has no rssi (null).
        val near = ScannedBike2("SN1", "AA", -60)
        val far = ScannedBike2("SN2", "BB", null)
        // Bikes already stored (by serial number) are left out of the scan list.
        assertEquals(ScannedBikes(listOf(far)), FilterScannedBikesFunction()(listOf("SN1"), listOf(near.copy(name = " SN1 "), far)))

        // A single bike at -60 on a fresh state.
        var state = viewModel.handleResult(ScanBikesViewState(), ScannedBikes(listOf(near)))
        // Marks near as connecting.
        state = viewModel.handleResult(state, ScanEvent3.BikeConnecting(near))
        // A rescan updates the signal, keeps the connecting bike and appends the new one.
        state = viewModel.handleResult(state, ScannedBikes(listOf(far, near.copy(rssi = -95))))
        // far is new and appended after AA, and AA stays connecting across the rescan.
        assertEquals(listOf("AA" to true, "BB" to false), state.bikes.map { it.bike.address to it.isConnecting })
        // At rssi -95 near drops to 0 bars, and far, with no rssi, also shows 0.
        assertEquals(listOf(0, 0), state.bikes.map { it.signalStrengthBarCount })
        // The same bike at -60 on a fresh state shows 4 bars, so the bar count follows the latest
        // rssi.
        assertEquals(4, viewModel.handleResult(ScanBikesViewState(), ScannedBikes(listOf(near))).bikes.single().signalStrengthBarCount)

        // "BIKE_LOCKED" must map to the wrong-PIN dialog and clear the connecting flag.
        state = viewModel.handleResult(state, ScanEvent3.BikeFailedToConnect(near, "BIKE_LOCKED"))
        assertEquals(ScanDialog.DisconnectReasonDialog(R.string.wrongPin, R.string.pleaseEnterTheCorrectPin), state.dialogState)
        assertFalse(state.bikes.any { it.isConnecting })
        // A reason that is no disconnect reason keeps the dialog.
        assertEquals(state.dialogState, viewModel.handleResult(state, ScanEvent3.BikeFailedToConnect(near, "???")).dialogState)
        bikes.close()
    }
}
