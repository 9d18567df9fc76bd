/*
 * Runs the smart control screen on a real SmartControlViewModel, with the SDK metrics replaced by
 * a java.lang.reflect.Proxy. The proxy answers four methods by name with fixed flows and forwards
 * every other call to the real object. The fields status and configurationReads are shared with
 * that proxy: a test sets status before building the screen, and the counter records how often the
 * configuration was asked for. Navigation events are collected into thread-tolerant lists on an
 * Unconfined scope, which close cancels before closing the repository.
 */
package com.dorsavia.android.ui.composables.bike

import app.bike.ActivityState
import app.bike.BikeCommand
import app.bike.BikeModels
import app.bike.SmartControlBatteryParameter
import app.bike.SmartControlDistanceParameter
import app.bike.SmartControlElevationParameter
import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import com.dorsavia.android.AnimationsOff
import com.dorsavia.android.awaitMain
import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlInteractors
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlViewModel
import com.dorsavia.auth.AuthFacade
import com.dorsavia.auth.AuthTestSupport
import com.dorsavia.turbowrapper.metrics.MetricsApi
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Smart control on its view model: the bike's distance target, the battery to keep and Start; Start goes to the bike and leaves the screen. */
@RunWith(RobolectricTestRunner::class)
class SmartControlScreenTest {
    /**
     * The second distance value, 30_000, is the one the screen shows, as "30.0 km". The battery
     * parameter's 20 shows as "20%".
     */
    private val distance = BikeModels.SmartControlDistanceConfiguration(
        SmartControlDistanceParameter(40_000, 30_000, 1_000L..100_000L, 1_000),
        SmartControlBatteryParameter(20, 0..50, 5),
        SmartControlElevationParameter(0, 0, 0..2_000, 100),
    )

    /**
     * Read each time the proxy answers observeStatus, so a value set before the screen is built is
     * what the bike reports.
     */
    private var status = ActivityState.INACTIVE
    /**
     * Counts observeDeviceInfo calls, not collections. aPickedTypeStays expects 2: the first read
     * plus one more after the pick.
     */
    private var configurationReads = 0

    /** The bike's smart control as the SDK reports it: this configuration, not active (inactive), keeping 0 to 50 %. */
    private val bikes = BikeRepositoryForTests { metrics ->
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MetricsApi::class.java)) { _, method, args ->
            when (method.name) {
                "observeDeviceInfo" -> flowOf(distance).also { configurationReads++ }
                "isActive" -> flowOf(false)
                "observeConnectionState" -> flowOf(0..50)
                "observeStatus" -> flowOf(status)
                else -> method.invoke(metrics, *args.orEmpty())
            }
        } as MetricsApi
    }
    /**
     * Unconfined collectors begin as soon as they are launched, before the screen emits any
     * navigation.
     */
    private val collectors = CoroutineScope(Dispatchers.Unconfined)
    private val users = AuthTestSupport("http://localhost/").repository
    /**
     * Every call on this AuthFacade, whatever the method, returns the test users repository.
     */
    private val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthFacade::class.java)) { _, _, _ -> users } as AuthFacade

    /** The buttons' spinners need it. */
    @get:Rule val animationsOff = AnimationsOff()

    @After
    fun close() {
        // The collectors are cancelled first, so none keeps running against a closed repository.
        collectors.cancel()
        bikes.close()
    }

    @Test
    fun theTargetShowsAndStartLeavesTheScreen() {
        bikes.selectBike()
        val navigation = NavigationManager()
        // A CopyOnWriteArrayList lets awaitMain read the list while the collector appends, on
        // whichever thread the event is emitted.
        val events = CopyOnWriteArrayList<NavigationEvent>()
        collectors.launch { navigation.eventFlow.collect { events += it } }
        val screen = ComposeScreen { SmartControlScreen.Content(SmartControlViewModel(SmartControlInteractors(bikes.repository, auth), CoroutineDispatchers(), navigation)) }

        val target = "smart-control-screen_Estimated ride distance-slider-value"
        awaitMain("the distance target", { screen.tags().toString() }) { target in screen.tags() }
        assertEquals("30.0 km", screen.text(target))
        assertEquals("20%", screen.text("smart-control-screen_Desired remaining battery-slider-value"))
        // Nothing may be navigated before Start is tapped.
        assertEquals(emptyList<NavigationEvent>(), events)

        screen.click("smart-control-screen_start_smart_control_button")
        // Start must end with PopToRoot among the recorded events.
        awaitMain("the screen left", { events.toString() }) { NavigationEvent.PopToRoot in events }
    }

    /** While the bike stops an active smart control, Deactivate shows its spinner (the stop command's Loading is SmartControlDeactivated). */
    @Test
    fun deactivateShowsItsSpinnerWhileTheBikeStops() {
        // ACTIVE must be set before the screen is composed, because the proxy reads status when
        // observeStatus is called.
        status = ActivityState.ACTIVE
        // The stored bike offers StopSmartControl, the command Deactivate sends.
        runBlocking { bikes.repository.bikeDao.insertBike(BikeRepositoryForTests.bike("SN1").copy(behaviors = setOf(BikeCommand.StopSmartControl))) }
        val screen = ComposeScreen { SmartControlScreen.Content(SmartControlViewModel(SmartControlInteractors(bikes.repository, auth), CoroutineDispatchers(), NavigationManager())) }
        val deactivate = "smart-control-screen_deactivate_button"
        awaitMain("the deactivate button", { screen.tags().toString() }) { deactivate in screen.tags() }
        screen.click(deactivate)
        // The spinner's tag is the button's tag plus "_loading_indicator".
        awaitMain("its spinner", { screen.tags().toString() }) { "${deactivate}_loading_indicator" in screen.tags() }
    }

    /** A picked type that the bike takes keeps the screen and shows the bike's configuration, read again. */
    @Test
    fun aPickedTypeStays() {
        // The stored bike offers UpdateSmartControlConfiguration, the command a type pick sends.
        runBlocking { bikes.repository.bikeDao.insertBike(BikeRepositoryForTests.bike("SN1").copy(behaviors = setOf(BikeCommand.UpdateSmartControlConfiguration))) }
        val navigation = NavigationManager()
        val events = CopyOnWriteArrayList<NavigationEvent>()
        collectors.launch { navigation.eventFlow.collect { events += it } }
        val screen = ComposeScreen { SmartControlScreen.Content(SmartControlViewModel(SmartControlInteractors(bikes.repository, auth), CoroutineDispatchers(), navigation)) }
        val type = "smart-control-screen_smart-control-type-text"
        awaitMain("the types", { screen.tags().toString() }) { type in screen.tags() }
        screen.click(type, 1)
        // The second read shows the configuration was fetched again after the pick, and the empty
        // event list below shows the screen stayed.
        awaitMain("the configuration read again", { "$configurationReads" }) { configurationReads == 2 }
        assertEquals(emptyList<NavigationEvent>(), events)
    }
}
