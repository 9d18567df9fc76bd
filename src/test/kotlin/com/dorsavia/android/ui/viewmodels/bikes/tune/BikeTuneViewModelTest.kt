package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.bike.BikeCommand
import app.bike.Preset
import app.bike.TuneInput.TuneAssistMode
import app.bike.TuneParameter2
import app.bike.TunePresetMode
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.android.ui.viewmodels.RideManagerForTests
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tuning the assist modes and presets: knob values and presets go to the selected bike; the screen follows the answers. */
@RunWith(RobolectricTestRunner::class)
class BikeTuneViewModelTest {
    private val bikes = BikeRepositoryForTests()
    private val interactors = BikeTuneInteractors(bikes.repository, RideManagerForTests().preferences, null)
    private val viewModel = BikeTuneViewModel(NavigationManager(), interactors, CoroutineDispatchers())

    @After
    fun close() = bikes.close()

    private fun answers(action: BikeTuneAction): List<TuneIntent> = runBlocking {
        bikes.repository.bikeDao.insertBike(BikeRepositoryForTests.bike("SN1").copy(behaviors = setOf(BikeCommand.TuneParameter, BikeCommand.ApplyPreset)))
        // The bike's answer stays open: what it gave within a second.
        mutableListOf<TuneIntent>().also { withTimeoutOrNull(1_000) { interactors.processAction(action).toList(it) } }.distinct()
    }

    /** A preset whose modes' support and peak power are both the given value. */
    private fun preset(name: String, eco: Int, turbo: Int) = Preset(1, listOf(TuneAssistMode.ECO to eco, TuneAssistMode.TURBO to turbo).map { (mode, value) ->
        TunePresetMode(TuneParameter2("", "", 0..100, 5, value), TuneParameter2("", "", 0..100, 5, value), mode.name, mode)
    }, name)

    /** A knob's support and peak power go to the bike as two tune commands: the knob shows as updating, and the SDK's refusal (no bike reached) ends its loading. */
    @Test
    fun knobValuesAreWrittenToTheBike() = runBlocking {
        assertEquals(listOf(TuneIntent.KnobUpdating(TuneAssistMode.ECO, 40, 70), SupportTuneOption), answers(BikeTuneAction.UpdateTuneValues(40, 70, TuneAssistMode.ECO)))

        val start = BikeTuneScreenState(knobStates = mapOf(TuneAssistMode.ECO to KnobState(20, 50)))
        val updating = viewModel.handleResult(start, TuneIntent.KnobUpdating(TuneAssistMode.ECO, 40, 70))
        assertEquals(KnobState(40, 70, isLoading = true), updating.knobStates[TuneAssistMode.ECO])
        assertEquals(KnobState(40, 70), viewModel.handleResult(updating, SupportTuneOption).knobStates[TuneAssistMode.ECO])
    }

    /** A picked preset goes to the bike and shows as selected while the bike applies it (the SDK finds no factory preset of its name here: no answer follows). */
    @Test
    fun presetIsAppliedOnTheBike() = runBlocking {
        val trail = preset("Trail", 60, 80)
        assertEquals(listOf(TuneIntent.PresetSelected(trail)), answers(BikeTuneAction.PresetSelected(trail)))

        val listed = viewModel.handleResult(BikeTuneScreenState(), TuneIntent.DefaultPresets(listOf(preset("Eco", 20, 40), trail)))
        assertEquals(listOf(false, true), viewModel.handleResult(listed, TuneIntent.PresetSelected(trail)).tunePresets.map { it.isSelected })
    }

    /** The knobs select the preset whose values they match; a knob moved off every preset deselects them, the other modes back at the selected preset's values. */
    @Test
    fun knobValuesSelectTheMatchingPreset() = runBlocking {
        val trail = BikeTuneScreenState(
            knobStates = mapOf(TuneAssistMode.ECO to KnobState(20, 20), TuneAssistMode.TURBO to KnobState(90, 90)),
            tunePresets = listOf(TunePreset(false, preset("Eco", 20, 30)), TunePreset(true, preset("Trail", 60, 70))),
        )
        val matched = viewModel.handleResult(trail, TuneIntent.KnobStateUpdate(TuneAssistMode.TURBO, KnobState(30, 30)))
        assertEquals(listOf(true, false), matched.tunePresets.map { it.isSelected })

        val moved = viewModel.handleResult(trail, TuneIntent.KnobStateUpdate(TuneAssistMode.ECO, KnobState(25, 25)))
        assertEquals(listOf(false, false), moved.tunePresets.map { it.isSelected })
        assertEquals(mapOf(TuneAssistMode.ECO to KnobState(25, 25), TuneAssistMode.TURBO to KnobState(70, 70)), moved.knobStates)
    }
}
