package com.dorsavia.android.ui.composables

import androidx.room.Room
import app.bike.ComponentType
import app.bike.MessageSeverity
import app.navigation.Screen
import com.dorsavia.android.database.AppDatabase
import com.dorsavia.android.AnimationsOff
import com.dorsavia.android.remoteConfig
import com.dorsavia.android.repositories.BikeErrorEventRepository
import com.dorsavia.android.ui.composables.bike.status.BikeStatusScreen
import com.dorsavia.android.ui.viewmodels.bikes.status.BikeStatusInteractors
import com.dorsavia.android.ui.viewmodels.bikes.status.BikeStatusViewModel
import data.errorevents.BikeErrorEntity
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.composables.bike.status.AdvancedDiagnosticsScreen
import com.dorsavia.android.ui.viewmodels.bikes.status.AdvancedDiagnosticsInteractors
import com.dorsavia.android.ui.viewmodels.bikes.status.AdvancedDiagnosticsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.status.DiagnosticsEvent
import com.dorsavia.android.ui.viewmodels.bikes.status.MoreInfoInteractors
import com.dorsavia.android.ui.viewmodels.bikes.status.MoreInfoViewModel
import com.dorsavia.auth.AuthFacade
import com.dorsavia.auth.AuthTestSupport
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The bike status pages on their view models, as their route contents show them; no bike is connected. */
@RunWith(RobolectricTestRunner::class)
class BikeStatusScreensTest {
    private val bikes = BikeRepositoryForTests()
    private val navigationManager = NavigationManager()
    private val navigation = mutableListOf<NavigationEvent>()
    private val users = AuthTestSupport("http://localhost/").repository
    private val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthFacade::class.java)) { _, method, _ ->
        if (method.name == "getUsersRepository") users else error("not used")
    } as AuthFacade

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).allowMainThreadQueries().build()
    private val errors = BikeErrorEventRepository(db.bikeDao())

    init {
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
    }

    /** The loading values' spinners need it. */
    @get:Rule val animationsOff = AnimationsOff()

    @After
    fun close() {
        db.close()
        bikes.close()
    }

    private fun ComposeScreen.waitFor(done: ComposeScreen.() -> Boolean) {
        repeat(250) { ShadowLooper.idleMainLooper(); if (done()) return; Thread.sleep(20) }
    }

    /** The selected bike, not connected, with the connect card; its error event marks the system row, which opens the event log; back leaves. */
    @Test
    fun bikeStatusShowsTheEventAndOpensTheEventLog() {
        val now = LocalDateTime.now()
        runBlocking { errors.dao.insert(BikeErrorEntity(300, 1, ComponentType.MOTOR, MessageSeverity.Warning, "Check the motor", "SN1", now.minusMinutes(5), now)) }
        bikes.selectBike("SN1")
        val remoteConfig = remoteConfig(null)
        val viewModel = BikeStatusViewModel(navigationManager, BikeStatusInteractors(auth, errors, remoteConfig, bikes.repository), CoroutineDispatchers())
        val screen = ComposeScreen { BikeStatusScreen.Content(viewModel) }
        screen.waitFor { "bike_status_system_chevron" in tags() && "bike_status_connect_card_text" in tags() }
        assertEquals("Please connect your Mine to see its latest details.", screen.text("bike_status_connect_card_text"))
        // A divider stands between the motor and the other group (StyledListContent): one more 32 dp gap and its 1 dp line.
        val gap = { upper: String, lower: String -> screen.bounds("bike_status_$lower").top - screen.bounds("bike_status_$upper").bottom }
        assertEquals(33f, gap("motor_group", "other_chevron_group") - gap("battery_group", "motor_group"), 0.01f)
        screen.click("bike_status_system_chevron")
        screen.waitFor { navigation.size == 1 }
        screen.click("bike_status_top_bar_back_button")
        screen.waitFor { navigation.size == 2 }
        assertEquals(listOf(NavigationEvent.NavigateToScreen(Screen.BikeEventLog.toScreenData()), NavigationEvent.NavigateBack), navigation)
    }

    /** The selected bike, not connected, gets the connect card; back leaves the page. */
    @Test
    fun moreInfoAsksToConnectTheBikeAndLeaves() {
        bikes.selectBike()
        val screen = ComposeScreen { MoreInfoScreen.Content(MoreInfoViewModel(MoreInfoInteractors(bikes.repository, auth), CoroutineDispatchers(), navigationManager)) }
        screen.waitFor { "more_info_connect_bike_text" in tags() }
        assertEquals("Please connect your Mine to see its latest details.", screen.text("more_info_connect_bike_text"))
        screen.click("more_info_top_bar_back")
        screen.waitFor { navigation.isNotEmpty() }
        assertEquals(listOf(NavigationEvent.NavigateBack), navigation)
    }

    /** A bike that the SDK does not know closes the page; a started check shows its progress, and back during it only tells that it runs. */
    @Test
    fun advancedDiagnosticsShowsTheRunAndKeepsIt() {
        val viewModel = AdvancedDiagnosticsViewModel(navigationManager, AdvancedDiagnosticsInteractors(bikes.repository), CoroutineDispatchers())
        // The bike comes once the view model is built: its state starts in CoroutineViewModel's constructor, and a result
        // handled before the constructor ends would find the view model's navigation unset.
        bikes.selectBike()
        val screen = ComposeScreen { AdvancedDiagnosticsScreen.Content(viewModel) }
        screen.waitFor { navigation.isNotEmpty() }
        assertEquals(listOf(NavigationEvent.NavigateBack), navigation)

        repeat(200) { if (viewModel.directFlow.subscriptionCount.value == 0) Thread.sleep(20) }
        viewModel.processUiAction(DiagnosticsEvent.Start)
        screen.waitFor { "advanced_diagnostics_progress_text" in tags() }
        assertEquals("Checking the bike system: 0 %", screen.text("advanced_diagnostics_progress_text"))
        screen.click("advanced_diagnostics_top_bar_back")
        screen.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The system check is running. Please wait until it is complete.", ShadowToast.getTextOfLatestToast())
        assertEquals(1, navigation.size)
    }
}
