/*
 * Composes the security screen on a fixed locked state and routes its taps to a real
 * BikeSecurityViewModel built over the test repository. That repository's SDK is wrapped so the
 * lock reads as unlocked. Results come back three ways: toasts for failed lock commands,
 * NavigationManager events gathered by a collector, and the view model's own state. Each is
 * polled, since the work does not finish on the test's thread.
 */
package com.dorsavia.android.ui.composables.bike.security

import app.bike.BikeCommand
import app.bike.LockState
import com.dorsavia.turbowrapper.metrics.MetricsApi
import kotlinx.coroutines.flow.flowOf
import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.Screen
import com.dorsavia.android.awaitMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityEvent
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityInteractors
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityLockState
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityPinState
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityViewModel
import com.dorsavia.android.ui.viewmodels.bikes.security.ScreenViewState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The security screen drawing a connected, locked bike with its PIN, its taps going to the view model. */
@RunWith(RobolectricTestRunner::class)
class BikeSecurityScreenTest {
    /** The bike's lock reports it unlocked, as the SDK reads it from a connected bike. */
    private val bikes = BikeRepositoryForTests { sdk -> object : MetricsApi by sdk { override fun observeBatteryDetails(serialNumber: String) = flowOf(LockState.Unlocked) } }

    @After
    fun close() = bikes.close()

    /**
     * Polls up to 250 times, 20 ms apart (about five seconds), idling the main looper before each
     * check; it returns the expected text once seen, or else the latest toast, so a failing
     * assertion shows what appeared.
     */
    private fun awaitToast(text: String): String? {
        repeat(250) { ShadowLooper.idleMainLooper(); if (ShadowToast.getTextOfLatestToast() == text) return text; Thread.sleep(20) }
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * A locked bike offers Unlock, which goes to the bike's lock (the SDK has none: its toast). Auto-lock's switch too.
     * Edit PIN opens its screen (the bike reports itself unlocked). Show PIN reveals it.
     */
    @Test
    fun lockStateShownAndTapsReachTheViewModel() {
        // Only Lock and EnableAutoLock are set as the bike's behaviors before the view model and
        // screen are built.
        runBlocking { bikes.repository.bikeDao.insertBike(BikeRepositoryForTests.bike("SN1").copy(behaviors = setOf(BikeCommand.Lock, BikeCommand.EnableAutoLock))) }
        val navigationManager = NavigationManager()
        val navigation = mutableListOf<NavigationEvent>()
        // The Unconfined collector adds each navigation event to the list at once, on whichever
        // thread emits it; the launched job is neither kept nor cancelled.
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
        val viewModel = BikeSecurityViewModel(navigationManager, BikeSecurityInteractors(bikes.repository, bikes.deviceInfo), CoroutineDispatchers())
        // The screen draws from this locked state with PIN "1234", not from the view model's
        // state, which only receives the taps.
        val locked = ScreenViewState(BikeSecurityEvent.BikeState("Mine", true, true, false, false), true, BikeSecurityPinState("1234"), BikeSecurityLockState(true, false))
        // Taps go to processUiAction and effects come from the view model, so the toasts below
        // come from real view model work.
        val screen = ComposeScreen { BikeSecurityScreen.Screen(locked, viewModel::processUiAction, viewModel.effects) }
        assertEquals("Unlock", screen.text("bike_security_screen_lock-unlock-button_button_text"))
        // While hidden, the PIN is masked with one asterisk per digit: "1234" becomes "****".
        assertEquals("****", screen.text("ownership_pin_text"))

        screen.click("bike_security_screen_lock-unlock-button")
        // The unlock and auto-lock messages differ, so the second wait cannot pass on the first
        // toast.
        assertEquals("Failed to unlock, BikeLock not found", awaitToast("Failed to unlock, BikeLock not found"))
        screen.click("ownership_auto_lock_switch")
        assertEquals("Failed to enable auto lock, BikeLock not found", awaitToast("Failed to enable auto lock, BikeLock not found"))

        screen.click("ownership_edit_pin_icon")
        // Waits until the collected events include navigation to the edit PIN screen's data.
        awaitMain("edit PIN", { navigation }) { NavigationEvent.NavigateToScreen(Screen.EditPin.data) in navigation }

        screen.click("ownership_pin_text")
        // return leaves the whole test as soon as the view model's pinState turns visible;
        // otherwise, after about five seconds, the error below fails it.
        repeat(250) { ShadowLooper.idleMainLooper(); if (viewModel.state.value.pinState.isVisible) return; Thread.sleep(20) }
        error("Show PIN did not reach the view model")
    }
}
