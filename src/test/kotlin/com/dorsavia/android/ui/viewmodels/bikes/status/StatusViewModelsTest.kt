package com.dorsavia.android.ui.viewmodels.bikes.status

import android.os.Looper
import androidx.room.Room
import app.bike.ComponentType
import app.bike.MessageSeverity
import app.bike.Resource
import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.Screen
import com.dorsavia.android.database.AppDatabase
import com.dorsavia.android.remoteConfig
import com.dorsavia.android.repositories.BikeErrorEventRepository
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.utils.SpeedUnit
import com.dorsavia.auth.AuthFacade
import com.dorsavia.auth.AuthTestSupport
import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import data.errorevents.BikeErrorEntity
import java.time.LocalDateTime
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The bike status pages on the bike repository as the app builds it; no bike is connected. */
@RunWith(RobolectricTestRunner::class)
class StatusViewModelsTest {
    private val bikes = BikeRepositoryForTests()
    private val navigationManager = NavigationManager()
    private val navigation = mutableListOf<NavigationEvent>()

    init {
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
    }

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).allowMainThreadQueries().build()
    private val errors = BikeErrorEventRepository(db.bikeDao())

    @After
    fun close() {
        db.close()
        bikes.close()
    }

    private val users = AuthTestSupport("http://localhost/").repository
    private val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthFacade::class.java)) { _, method, _ ->
        if (method.name == "getUsersRepository") users else error("not used")
    } as AuthFacade

    private fun <S : Any> CoroutineViewModel<S, *, *, *>.await(until: (S) -> Boolean): S {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until(state.value)) return state.value
            Thread.sleep(20)
        }
        return state.value
    }

    private fun bikeStatus() = BikeStatusViewModel(
        navigationManager,
        BikeStatusInteractors(auth, errors, remoteConfig(null), bikes.repository),
        CoroutineDispatchers()
    )

    private fun error(serial: String) = runBlocking {
        val now = LocalDateTime.now()
        errors.dao.insert(BikeErrorEntity(300, 1, ComponentType.MOTOR, MessageSeverity.Warning, "Check the motor", serial, now.minusMinutes(5), now))
    }

    /** The selected bike, not connected, shows with the connect card, in the rider's units; its error event marks the system health; the event log opens, back leaves. */
    @Test
    fun bikeStatusShowsTheBikeAndItsHealth() {
        error("SN1")
        bikes.selectBike("SN1")
        val viewModel = bikeStatus()
        val state = viewModel.await { it.bikeName.isNotEmpty() && it.systemHealthStatus == DiagnosticsAction.ErrorHealth }
        assertEquals(BikeStatusScreenState(bikeName = "Mine", cardVisibility = true, systemHealthStatus = DiagnosticsAction.ErrorHealth), state)

        repeat(200) { if (viewModel.directFlow.subscriptionCount.value == 0) Thread.sleep(20) }
        viewModel.processUiAction(com.dorsavia.android.ui.viewmodels.bikes.status.NavigationEvent.Navigate(Screen.BikeEventLog))
        viewModel.await { navigation.size == 1 }
        viewModel.processUiAction(com.dorsavia.android.ui.viewmodels.bikes.status.NavigationEvent.Dismiss)
        viewModel.await { navigation.size == 2 }
        assertEquals(listOf(NavigationEvent.NavigateToScreen(Screen.BikeEventLog.toScreenData()), NavigationEvent.NavigateBack), navigation)
    }

    /** System health: an error event outranks a needed firmware update, which an empty event list keeps; battery health rounds up to tens. */
    @Test
    fun systemHealthAndBatteryHealthRules() = runBlocking {
        error("SN1")
        val events = errors.observeErrorEvents("SN1").first()
        val viewModel = bikeStatus()
        var state = viewModel.handleResult(BikeStatusScreenState(), BikeStatusState2.BikeFirmwareUpdatesAvailable(true))
        assertEquals(DiagnosticsAction.NoneHealth, state.systemHealthStatus)
        state = viewModel.handleResult(state, BikeStatusState2.ErrorEventsStatus(emptyList()))
        assertEquals(DiagnosticsAction.NoneHealth, state.systemHealthStatus)
        state = viewModel.handleResult(state, BikeStatusState2.ErrorEventsStatus(events))
        state = viewModel.handleResult(state, BikeStatusState2.BikeFirmwareUpdatesAvailable(false))
        assertEquals(DiagnosticsAction.ErrorHealth, state.systemHealthStatus)
        assertEquals(listOf(30, 40, 40), listOf(30, 31, 35).map {
            BikeStatusInteractors.MetricFlow(flowOf(Resource.Success(it))).single().value.valueOrNull()
        })
    }

    /** The selected bike's name shows with the connect card while it is not connected; back leaves the page. */
    @Test
    fun moreInfoShowsTheBikeAndLeaves() {
        bikes.selectBike()
        val viewModel = MoreInfoViewModel(MoreInfoInteractors(bikes.repository, auth), CoroutineDispatchers(), navigationManager)
        val state = viewModel.await { it.bikeName.isNotEmpty() }
        assertEquals("Mine", state.bikeName)
        assertEquals(true, state.cardVisibility)

        repeat(200) { if (viewModel.directFlow.subscriptionCount.value == 0) Thread.sleep(20) }
        viewModel.processUiAction(DiagnosticsResult.Complete)
        viewModel.await { navigation.isNotEmpty() }
        assertEquals(listOf(NavigationEvent.NavigateBack), navigation)
    }

    /** The speed limit keeps its digits, read as km/h (the screen shows it in the rider's unit); an empty one has no number. */
    @Test
    fun speedLimitIsReadAsKilometresPerHour() = runBlocking {
        val viewModel = MoreInfoViewModel(MoreInfoInteractors(bikes.repository, auth), CoroutineDispatchers(), navigationManager)
        val miles = MoreInfoViewState(unitOfSpeed = SpeedUnit.MilesPerHour)
        val limit = SpeedLimitFlow(flowOf(Resource.Success("25 km/h"))).single()
        val metres = viewModel.handleResult(miles, limit).motorSpeedLimit.lengthMeasurement.meters!!
        assertEquals(15.5, metres / SpeedUnit.MilesPerHour.meterPerSecondConversionFactor, 0.1)
        val empty = SpeedLimitFlow(flowOf(Resource.Success("--"))).single()
        assertEquals(null, viewModel.handleResult(miles, empty).motorSpeedLimit.lengthMeasurement.meters)
    }

    /** A bike that the SDK does not know can't be checked: the page closes. A started check shows its progress from 0; leaving it mid-run asks first (an effect) and keeps it. */
    @Test
    fun advancedDiagnostics() {
        val viewModel = AdvancedDiagnosticsViewModel(navigationManager, AdvancedDiagnosticsInteractors(bikes.repository), CoroutineDispatchers())
        // The bike comes once the view model is built: its state starts in CoroutineViewModel's constructor, and a result
        // handled before the constructor ends would find the view model's navigation unset.
        bikes.selectBike()
        viewModel.await { navigation.isNotEmpty() }
        assertEquals(listOf(NavigationEvent.NavigateBack), navigation)

        val effects = mutableListOf<DiagnosticsState>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.effects.collect { effects += it } }
        repeat(200) { if (viewModel.directFlow.subscriptionCount.value == 0) Thread.sleep(20) }
        viewModel.processUiAction(DiagnosticsEvent.Start)
        assertEquals(DiagnosticsViewState.Diagnosing(0, null), viewModel.await { it is DiagnosticsViewState.Diagnosing })
        viewModel.processUiAction(DiagnosticsEvent.Stop)
        viewModel.await { effects.isNotEmpty() }
        assertEquals(listOf(DiagnosticsState.Empty.INSTANCE), effects)
        assertEquals(DiagnosticsViewState.Diagnosing(0, null), viewModel.state.value)
    }
}
