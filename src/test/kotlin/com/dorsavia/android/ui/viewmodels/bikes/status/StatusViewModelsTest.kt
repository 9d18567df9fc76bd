package com.dorsavia.android.ui.viewmodels.bikes.status

import android.os.Looper
import app.bike.Resource
import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.utils.SpeedUnit
import com.dorsavia.auth.AuthFacade
import com.dorsavia.auth.AuthTestSupport
import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bike status pages (J12.1-J12.3) on the bike repository as the app builds it; no bike is connected. */
@RunWith(RobolectricTestRunner::class)
class StatusViewModelsTest {
    private val bikes = BikeRepositoryForTests()
    private val navigationManager = NavigationManager()
    private val navigation = mutableListOf<NavigationEvent>()

    init {
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
    }

    @After
    fun close() = bikes.close()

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

    /** J12.2: the selected bike's name shows with the connect card while it is not connected; back leaves the page. */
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

    /** J12.3: a bike that the SDK does not know can't be checked: the page closes. A started check shows its progress from 0; leaving it mid-run asks first (an effect) and keeps it. */
    @Test
    fun advancedDiagnostics() {
        bikes.selectBike()
        val viewModel = AdvancedDiagnosticsViewModel(navigationManager, AdvancedDiagnosticsInteractors(bikes.repository), CoroutineDispatchers())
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
