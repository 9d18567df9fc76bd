package com.dorsavia.android.ui.viewmodels.bikes

import android.os.Looper
import app.bike.BikeCommand
import app.bike.BikeSetting
import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.TypeArgumentHolder
import com.dorsavia.android.idleMainUntil
import com.dorsavia.core.arch.bikes.TravelMode
import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Tuning one bike setting: the acceleration responsiveness sheet and the startup assist mode write through the bike repository. */
@RunWith(RobolectricTestRunner::class)
class TuneSettingViewModelsTest {
    private val bikes = BikeRepositoryForTests()
    private val navigationManager = NavigationManager()
    private val navigation = mutableListOf<NavigationEvent>()

    init {
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
    }

    @After
    fun close() {
        TypeArgumentHolder.argument = TypeArgumentHolder.TypeArgument(null)
        bikes.close()
    }

    private fun <E : Any> CoroutineViewModel<*, *, *, E>.collectedEffects(): List<E> =
        mutableListOf<E>().also { list -> CoroutineScope(Dispatchers.Unconfined).launch { effects.collect { list += it } } }

    private fun idleUntil(done: () -> Boolean) = idleMainUntil(done)

    /** A selected bike that takes tune commands: they reach the SDK, which refuses them (no bike connected). */
    private fun selectTunableBike() = runBlocking {
        bikes.repository.bikeDao.insertBike(BikeRepositoryForTests.bike("SN1").copy(behaviors = setOf(BikeCommand.TuneParameter)))
    }

    private fun CoroutineViewModel<*, *, *, *>.awaitCollector() =
        repeat(200) { if (directFlow.subscriptionCount.value == 0) Thread.sleep(20) }

    /** A new value is sent as the screen's setting (its argument) to the selected bike; the SDK refuses it (no bike reached), shown as a toast, the value unchanged. Without a setting nothing is sent; closing pops to the root. */
    @Test
    fun accelerationValueIsWrittenToTheBikeForTheScreensSetting() {
        selectTunableBike()
        val sent = mutableListOf<Int>()
        CoroutineScope(Dispatchers.Unconfined).launch { AccelerationResponsivenessInteractors.results.collect { sent += it } }
        val unset = AccelerationResponsivenessViewModel(navigationManager, AccelerationResponsivenessInteractors(bikes.repository), CoroutineDispatchers())
        unset.awaitCollector()
        unset.processUiAction(InputEvent.OnValueChange(3))
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(sent.isEmpty())

        TypeArgumentHolder.argument = TypeArgumentHolder.TypeArgument(BikeSetting.ACCELERATION_RESPONSE)
        val viewModel = AccelerationResponsivenessViewModel(navigationManager, AccelerationResponsivenessInteractors(bikes.repository), CoroutineDispatchers())
        val effects = viewModel.collectedEffects()
        viewModel.awaitCollector()
        assertEquals(BikeSetting.ACCELERATION_RESPONSE, viewModel.state.value.type)
        viewModel.processUiAction(InputEvent.OnValueChange(4))
        idleUntil { effects.isNotEmpty() }
        // Each answer of the command republishes the value that was asked for.
        assertEquals(setOf(4), sent.toSet())
        assertTrue(effects.single() is UiEffect.ShowFailureToast)
        assertNull(viewModel.state.value.value)

        viewModel.processUiAction(InputEvent.EmptyEvent.INSTANCE)
        idleUntil { navigation.isNotEmpty() }
        assertEquals(listOf<NavigationEvent>(NavigationEvent.PopToRoot), navigation)
    }

    /** A picked mode is sent as the default travel mode: the screen shows it as updating until the bike answers; the refusal clears it with a toast. Load leaves the screen. */
    @Test
    fun startupAssistModeIsWrittenAsTheDefaultTravelMode() {
        selectTunableBike()
        val viewModel = StartupAssistModeViewModel(StartupAssistModeInteractors(bikes.repository), CoroutineDispatchers(), navigationManager)
        val effects = viewModel.collectedEffects()
        val updating = mutableListOf<Int?>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.state.collect { updating += it.updatingAssistMode } }
        viewModel.awaitCollector()

        viewModel.processUiAction(StartupAssistAction.SelectedMode(TravelMode("Trail", 2)))
        idleUntil { effects.isNotEmpty() }
        assertTrue(effects.single() is EditPinEffect.ShowToast)
        assertTrue(2 in updating)
        assertNull(viewModel.state.value.updatingAssistMode)

        viewModel.processUiAction(StartupAssistAction.Load)
        idleUntil { navigation.isNotEmpty() }
        assertEquals(listOf<NavigationEvent>(NavigationEvent.NavigateBack), navigation)
    }
}
