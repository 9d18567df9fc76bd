/*
 * Composes the Tune guide on EmptyTuneOption and collects the states its callback sends into a
 * list. The test checks the welcome title and the toolbar title by tag, and that one close click
 * yields exactly TuneState.Close.
 */
package com.dorsavia.android.ui.composables.bike.tune

import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.viewmodels.bikes.tune.EmptyTuneOption
import com.dorsavia.android.ui.viewmodels.bikes.tune.TuneState
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TuneGuideScreenTest {

    /** The guide opens on its welcome page and the close button sends Close. */
    @Test
    fun guideShowsItsWelcomePageAndCloses() {
        val actions = mutableListOf<TuneState>()
        // The effects flow is a fresh MutableSharedFlow that nothing emits to, so the guide shows
        // only what the option gives it.
        val screen = ComposeScreen { TuneGuideScreen.Screen(EmptyTuneOption, { actions += it }, MutableSharedFlow()) }
        assertEquals("Welcome to Tune", screen.text("Tune_guide_screen_tune_guide_title"))
        assertEquals("Tune", screen.text("Tune_guide_screen_toolbar_title"))
        screen.click("Tune_guide_screen_toolbar_close_button")
        // A list with exactly one element also proves that composing the guide sends nothing
        // before the click.
        assertEquals(listOf<TuneState>(TuneState.Close), actions)
    }
}
