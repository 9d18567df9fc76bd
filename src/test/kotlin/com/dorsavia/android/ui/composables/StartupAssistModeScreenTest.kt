/*
 * Covers the startup assist mode screen. One test sends a toast effect with no message and taps
 * back; the other lists two travel modes and taps each. In both, actions are gathered in a list
 * and checked against the expected order after the taps.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.bike.Resource
import app.bike.TuneParameter2
import com.dorsavia.android.ui.viewmodels.bikes.EditPinEffect
import com.dorsavia.core.arch.bikes.TravelMode
import com.dorsavia.android.ui.viewmodels.bikes.StartupAssistAction
import com.dorsavia.android.ui.viewmodels.bikes.StartupAssistModeViewState
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartupAssistModeScreenTest {

    /** Back sends Load (which dismisses); a failure without a message shows the generic toast. */
    @Test
    fun backSendsLoadAndAFailureShowsAToast() {
        val actions = mutableListOf<StartupAssistAction>()
        // tryEmit cannot suspend, so the one-slot buffer lets it hand the event to the screen's
        // collector. Idling the looper then shows the toast.
        val effects = MutableSharedFlow<EditPinEffect>(extraBufferCapacity = 1)
        val screen = ComposeScreen { StartupAssistModeScreen.Screen(StartupAssistModeViewState(), { actions += it }, effects) }

        effects.tryEmit(EditPinEffect.ShowToast(null))
        ShadowLooper.idleMainLooper()
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        screen.click("startup_assist_mode_top_bar_back_button")
        assertEquals(listOf<StartupAssistAction>(StartupAssistAction.Load), actions)
    }

    /** The bike's modes are listed; picking another than the default asks for it, the default one only sends Load. */
    @Test
    fun theModesAreListedAndAnotherOneIsPicked() {
        val actions = mutableListOf<StartupAssistAction>()
        val modes = listOf(TravelMode("Eco", 1), TravelMode("Sport", 2))
        // Eco, number 1, is the selected default, so a tap on it sends Load rather than a
        // selection.
        val state = StartupAssistModeViewState(selectedAssistModeMetric = Resource.Success(TuneParameter2("", "Eco", 1..2, 1, 1)), assistModeMetrics = modes)
        val screen = ComposeScreen { StartupAssistModeScreen.Screen(state, { actions += it }, MutableSharedFlow()) }
        // The names come in list order, read from every node tagged assist-mode-name.
        assertEquals(listOf("Eco", "Sport"), screen.nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == "assist-mode-name" }.map { it.config[SemanticsProperties.Text].joinToString() })
        // The row tags end with the mode's number, so assist-mode-2 is Sport, which is modes[1].
        screen.click("assist-mode-2")
        screen.click("assist-mode-1")
        assertEquals(listOf(StartupAssistAction.SelectedMode(modes[1]), StartupAssistAction.Load), actions)
    }
}
