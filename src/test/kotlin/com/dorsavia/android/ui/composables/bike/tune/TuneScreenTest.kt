package com.dorsavia.android.ui.composables.bike.tune

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.bike.BikeCommand
import app.bike.Preset
import app.bike.TuneInput.TuneAssistMode
import app.bike.TuneParameter2
import app.bike.TunePresetMode
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.viewmodels.RideManagerForTests
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneAction
import com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneInteractors
import com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneScreenState
import com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneViewModel
import com.dorsavia.android.ui.viewmodels.bikes.tune.KnobState
import com.dorsavia.android.ui.viewmodels.bikes.tune.TuneIntent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The tune screen on the state its view model makes of the bike's answers; what it sends goes through the view model. */
@RunWith(RobolectricTestRunner::class)
class TuneScreenTest {
    private val bikes = BikeRepositoryForTests()
    private val interactors = BikeTuneInteractors(bikes.repository, RideManagerForTests().preferences, null)
    private val viewModel = BikeTuneViewModel(NavigationManager(), interactors, CoroutineDispatchers())

    @After
    fun close() = bikes.close()

    private fun preset(name: String, value: Int) = Preset(1, TuneAssistMode.values().slice(1..3).map { mode ->
        TunePresetMode(TuneParameter2("", "", 0..100, 5, value), TuneParameter2("", "", 0..100, 5, value), mode.name, mode)
    }, name)

    /** The connected bike's presets and its three modes' knobs (Eco low, Trail middle, Turbo high), as the view model keeps them. */
    private fun connectedState() = runBlocking {
        listOf(
            TuneIntent.Cancelled,
            TuneIntent.DefaultPresets(listOf(preset("Factory", 50), preset("Climb", 80))),
            TuneIntent.KnobStateUpdate(TuneAssistMode.ECO, KnobState(20, 20)),
            TuneIntent.KnobStateUpdate(TuneAssistMode.TRAIL, KnobState(45, 45)),
            TuneIntent.KnobStateUpdate(TuneAssistMode.TURBO, KnobState(70, 70)),
        ).fold(BikeTuneScreenState()) { state, intent -> viewModel.handleResult(state, intent) }
    }

    private fun texts(screen: ComposeScreen, tag: String) = screen.nodes()
        .filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.map { it.config[SemanticsProperties.Text].joinToString() }

    private var downTime = 0L

    /** A touch on the screen's view [after] ms into the gesture. */
    private fun press(view: View, type: Int, x: Float, y: Float, after: Long) {
        if (type == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + after, type, x, y, 0))
        ShadowLooper.idleMainLooper()
    }

    /** What the bike answers to an action the screen sent, as the view model's state then stands. */
    private fun BikeTuneScreenState.after(action: BikeTuneAction) = runBlocking {
        viewModel.handleResult(this@after, withTimeout(5_000) { interactors.processAction(action).first() })
    }

    /** Each mode's knob shows its values; dragging Turbo's knob left lowers its support, which the bike is sent (the knob loads); a tapped preset is applied. */
    @Test
    fun knobsShowTheModesAndSendTheirChanges() {
        runBlocking { bikes.repository.bikeDao.insertBike(BikeRepositoryForTests.bike("SN1").copy(behaviors = setOf(BikeCommand.TuneParameter, BikeCommand.ApplyPreset))) }
        val state = connectedState()
        val actions = mutableListOf<BikeTuneAction>()
        lateinit var view: View
        val screen = ComposeScreen { view = LocalView.current; TuneScreen.Screen(state, { actions += it }, MutableSharedFlow()) }
        assertEquals(listOf("ECO", "TRAIL/SPORT", "TURBO"), texts(screen, "tune_knob_card_label"))
        assertEquals(listOf("20 / 20", "45 / 45", "70 / 70"), texts(screen, "tune_knob_card_value"))

        // Turbo's knob, at 70 % of the knob area's width: found where a press shows its value legends.
        val x = view.width * 0.7f
        val y = (130..view.height step 6).first { y -> press(view, MotionEvent.ACTION_DOWN, x, y.toFloat(), 0).let {
            (texts(screen, "xValue-legend-indicator") == listOf("70")).also { press(view, MotionEvent.ACTION_UP, x, y.toFloat(), 10) }
        } }.toFloat()
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to -20f, MotionEvent.ACTION_MOVE to -40f, MotionEvent.ACTION_MOVE to -60f, MotionEvent.ACTION_UP to -60f)
            .forEachIndexed { i, (type, dx) -> press(view, type, x + dx, y, 20L * i) }
        val knob = actions.single() as BikeTuneAction.UpdateTuneValues
        assertEquals(TuneAssistMode.TURBO to 70, knob.travelMode to knob.powerValue)
        assertTrue(knob.supportValue < 70)
        assertEquals(KnobState(knob.supportValue, 70, isLoading = true), state.after(knob).knobStates[TuneAssistMode.TURBO])

        screen.click("tune_preset-text")
        assertEquals(listOf(true, false), state.after(actions.last()).tunePresets.map { it.isSelected })
    }

    /** A bike that is not connected: the connect card asks for it in words that fit the tune page (its text, shared with the display page, spoke of the display). */
    @Test
    fun aBikeNotConnectedIsAskedForOnTheTunePage() {
        val screen = ComposeScreen { TuneScreen.Screen(BikeTuneScreenState(isBikeConnected = false, bikeName = "Mine"), {}, MutableSharedFlow()) }
        assertTrue(screen.nodes().any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Please connect your Mine to enable these settings." })
    }
}
