package com.dorsavia.android.ui.viewmodels.bikes.smartControl

import app.bike.ActivityState
import app.bike.BikeAction
import app.bike.BikeCommand
import app.bike.BikeModels
import app.bike.ProgressType
import app.bike.SmartControlBatteryParameter
import app.bike.SmartControlDistanceParameter
import app.bike.SmartControlElevationParameter
import app.browser.CoroutineDispatchers
import app.browser.Result2
import app.navigation.NavigationManager
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.auth.AuthFacade
import com.dorsavia.auth.AuthTestSupport
import com.dorsavia.turbowrapper.metrics.MetricsApi
import com.dorsavia.turbowrapper.util.toTypeTriplet
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Smart control: the ride target and the battery to keep go to the bike; the screen keeps the selected type's values. */
@RunWith(RobolectricTestRunner::class)
class SmartControlViewModelTest {
    private var status = ActivityState.INACTIVE
    private val bikes = BikeRepositoryForTests { metrics ->
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MetricsApi::class.java)) { _, method, args ->
            if (method.name == "observeStatus") flowOf(status) else method.invoke(metrics, *args.orEmpty())
        } as MetricsApi
    }

    @After
    fun close() = bikes.close()

    private val users = AuthTestSupport("http://localhost/").repository

    /** The rider's session gives only its users repository (the unit preference). */
    private fun interactors() = SmartControlInteractors(
        bikes.repository,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthFacade::class.java)) { _, method, _ ->
            if (method.name == "getUsersRepository") users else error("not used")
        } as AuthFacade
    )

    /** Stopping smart control goes to the bike as a stop command; the SDK refuses it (no bike connected): its loading is the deactivating step, then one failure. An update without a configuration sends nothing and fails; elevation changes carry their value. */
    @Test
    fun commandsGoToTheBikeAndFailWithoutOne() = runBlocking {
        bikes.repository.bikeDao.insertBike(BikeRepositoryForTests.bike("SN1").copy(behaviors = setOf(BikeCommand.StopSmartControl)))
        val interactors = interactors()

        // The bike's answer (loading, then the refusal) stays open: what it gave within a second.
        val reset = mutableListOf<SmartControlEvent>()
        withTimeoutOrNull(1_000) { interactors.processAction(SmartControlAction.ResetAction).toList(reset) }
        assertEquals(listOf(SmartControlEvent.SmartControlDeactivated, SmartControlEvent.Failure("Failed to reset smart control")), reset)
        assertEquals(listOf<SmartControlEvent>(SmartControlEvent.Failure("Failed to update smart control")), interactors.processAction(SmartControlAction.UpdateSmartControl(null)).toList())
        assertEquals(listOf<SmartControlEvent>(SmartControlEvent.ElevationValueUpdated(7)), interactors.processAction(SmartControlAction.ElevationValueUpdated(7)).toList())
    }

    /** A value applies to the selected type only: with distance selected, the battery to keep changes the distance configuration and enables the update button; with no type selected it is dropped. */
    @Test
    fun valuesApplyToTheSelectedType() = runBlocking {
        val viewModel = SmartControlViewModel(interactors(), CoroutineDispatchers(), NavigationManager())
        val distance = BikeModels.SmartControlDistanceConfiguration(
            SmartControlDistanceParameter(40_000, 40_000, 1_000L..100_000L, 1_000),
            SmartControlBatteryParameter(20, 0..50, 5),
            SmartControlElevationParameter(0, 0, 0..2_000, 100),
        )
        val none = SmartControlViewState(distanceSmartControl = SmartControlViewState.DistanceSmartControl(configuration = distance))
        assertEquals(none, viewModel.handleResult(none, SmartControlEvent.DesiredRemainingBatteryValueUpdated(30)))

        val selected = none.copy(selectedType = ProgressType.DISTANCE.toTypeTriplet())
        val updated = viewModel.handleResult(selected, SmartControlEvent.DesiredRemainingBatteryValueUpdated(30))
        assertEquals(30, updated.distanceSmartControl.configuration?.batteryParameter?.remainingBattery)
        assertEquals(true, updated.isUpdateButtonEnabled)
    }

    /** A target value goes to the bike only before smart control starts (inactive; the SDK refuses it here: no bike connected); while it runs the value is kept as the remaining one, for Update to send. */
    @Test
    fun aValueGoesToTheBikeOnlyBeforeTheStart() = runBlocking {
        bikes.selectBike()
        val interactors = interactors()
        assertEquals(listOf<SmartControlEvent>(SmartControlEvent.Failure("Failed to update type value")), interactors.processAction(SmartControlAction.SelectedSmartControlTypeValueUpdated(5)).toList())
        status = ActivityState.ACTIVE
        assertEquals(listOf<SmartControlEvent>(SmartControlEvent.SelectedSmartControlTypeRemainingValueUpdated(5)), interactors.processAction(SmartControlAction.SelectedSmartControlTypeValueUpdated(5)).toList())
    }

    /** With duration chosen but no duration target read from the bike, Start fails instead of crashing the screen and leaves no type running; the battery range just ends empty. */
    @Test
    fun startingDurationWithoutItsTargetFails() = runBlocking {
        bikes.repository.bikeDao.insertBike(BikeRepositoryForTests.bike("SN1").copy(
            behaviors = setOf(BikeCommand.UpdateSmartControlConfiguration, BikeCommand.StartSmartControl)))
        bikes.repository.observeBehaviorState(
            BikeCommand.UpdateSmartControlConfiguration, BikeAction.SmartControlAction.SmartControlTypeChanged(ProgressType.DURATION)
        ).toList()

        val start = bikes.repository.observeBehaviorState(BikeCommand.StartSmartControl).toList()
        assertTrue((start.last() as Result2.Failure).throwable is IllegalStateException)
        assertEquals(false, bikes.repository.bikeApi.isActive().single())
        assertEquals(emptyList<IntRange>(), bikes.repository.bikeApi.observeConnectionState().toList())
    }
}
