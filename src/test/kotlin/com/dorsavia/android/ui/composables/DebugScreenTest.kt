/*
 * Drives the debug screen from a default state and collects every action into one list in tap
 * order. It then sends a toast effect through the flow and reads the toast back from Robolectric's
 * toast shadow.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.repositories.CardType
import com.dorsavia.android.ui.viewmodels.DebugScreenState
import com.dorsavia.android.ui.viewmodels.RecordScreenAction
import com.dorsavia.android.ui.viewmodels.ViewEffect
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DebugScreenTest {

    /** A typed fake build number is set; the debug card, crash and critical task controls send their actions; a toast effect shows. */
    @Test
    fun theControlsSendTheirActionsAndAToastShows() {
        val actions = mutableListOf<RecordScreenAction>()
        // tryEmit never suspends, so the one-slot buffer lets the event reach the screen's
        // collector rather than fail.
        val effects = MutableSharedFlow<ViewEffect>(extraBufferCapacity = 1)
        val screen = ComposeScreen { DebugScreen.Screen(DebugScreenState(), { actions += it }, effects) }

        // The digits go into the first text field, and the set button then sends them parsed to
        // the Int 48035.
        screen.type(0, "48035")
        screen.click("forced_upgrade_set_button")
        screen.click("debug_card_2")
        screen.click("debug_force_crash")
        screen.click("critical_task_toggle")
        // In this list, force crash sends ActionDismissed, and the toggle, starting from the
        // default state, sends false.
        assertEquals(
            listOf(
                RecordScreenAction.SetFakeBuildNumberAction(48035), RecordScreenAction.AddInfoCard(CardType.DEBUG_CARD_TWO),
                RecordScreenAction.ActionDismissed, RecordScreenAction.ToggleCriticalTaskAction(false),
            ),
            actions,
        )
        effects.tryEmit(ViewEffect.ToastEffect("Upload remote Logs Success!"))
        ShadowLooper.idleMainLooper()
        assertEquals("Upload remote Logs Success!", ShadowToast.getTextOfLatestToast())
    }
}
