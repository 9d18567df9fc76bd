/*
 * Composes the recording stats screen with Assist mode selected. It checks that each tap sends the
 * matching event, in tap order.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.RecordingStat
import com.dorsavia.android.ui.viewmodels.RecordingStatEvent
import com.dorsavia.android.ui.viewmodels.RecordingStatsScreenState
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordingStatsScreenTest {

    /** A row asks to show its stat, the selected one to clear it; close goes back. */
    @Test
    fun rowsToggleTheirStatAndCloseGoesBack() {
        val actions = mutableListOf<RecordingStatEvent>()
        val state = RecordingStatsScreenState(selectedRecordingStat = RecordingStat.AssistMode)
        val screen = ComposeScreen { RecordingStatsScreen.Screen(state, { actions += it }, MutableSharedFlow()) }

        // Rows are tagged with the stat's enum name. An unselected stat asks to be shown (true),
        // and the selected Assist mode asks to be cleared (false).
        screen.click(RecordingStat.AvgCadence.name)
        screen.click(RecordingStat.AssistMode.name)
        screen.click("ride_stats_back_button")
        assertEquals(
            listOf(
                RecordingStatEvent.SetRecordingStat(RecordingStat.AvgCadence, true),
                RecordingStatEvent.SetRecordingStat(RecordingStat.AssistMode, false),
                RecordingStatEvent.Idle,
            ),
            actions,
        )
    }
}
