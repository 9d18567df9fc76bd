/*
 * Draws the acceleration responsiveness sheet from a fixed state and checks what it shows and
 * sends back. The slider is moved through its semantics action rather than by a gesture, and the
 * main looper is idled so the changed value is sent before close is clicked. Actions go into a
 * local list, so both their values and their order are checked.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.bike.BikeSetting
import com.dorsavia.android.ui.viewmodels.bikes.AccelerationResponsivenessScreenState
import com.dorsavia.android.ui.viewmodels.bikes.InputEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AccelerationResponsivenessScreenTest {

    /** The tune sheet: the shuttle setting shows its value; a slide snaps to the step and is sent when it ends; close sends back. */
    @Test
    fun theSliderSendsTheSnappedValueAndCloseGoesBack() {
        val actions = mutableListOf<InputEvent>()
        // A step of 2 over 0..10 allows only even values. A move to 6.9 is nearer to 6 than to 8,
        // so it must snap to 6.
        val state = AccelerationResponsivenessScreenState(value = 4, step = 2, range = 0..10, type = BikeSetting.SHUTTLE)
        val screen = ComposeScreen { AccelerationResponsivenessScreen.Screen(state, { actions += it }, MutableSharedFlow()) }

        assertEquals("Shuttle", screen.text("acceleration_responsiveness_screen_acceleration_responsiveness_title"))
        assertEquals("4", screen.text("acceleration_responsiveness_screen_acceleration_responsiveness_value_text"))
        // Finds the slider as the only kind of node with a SetProgress action and calls that
        // action with 6.9, as a drag would.
        screen.nodes().first { it.config.getOrNull(SemanticsActions.SetProgress) != null }.config[SemanticsActions.SetProgress].action!!.invoke(6.9f)
        // Idling the main looper runs the pending work, so the snapped value reaches the list
        // before the close click.
        ShadowLooper.idleMainLooper()
        screen.click("acceleration_responsiveness_screen_close_icon_button")
        // The value comes first, snapped from 6.9 to 6, then the close button's EmptyEvent.
        assertEquals(listOf(InputEvent.OnValueChange(6), InputEvent.EmptyEvent.INSTANCE), actions)
    }
}
