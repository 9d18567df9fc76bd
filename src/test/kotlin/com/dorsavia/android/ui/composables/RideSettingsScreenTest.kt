/*
 * Composes ride settings with auto-pause on and keep-screen-on off. It taps both switches and then
 * back, and checks the three events in tap order.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.RideScreenEvent
import com.dorsavia.android.ui.viewmodels.RideSettingsState
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RideSettingsScreenTest {

    /** Each switch asks for the opposite of what the state shows; back sends Empty. */
    @Test
    fun switchesSendTheOppositeValueAndBackGoesBack() {
        val actions = mutableListOf<RideScreenEvent>()
        val screen = ComposeScreen { RideSettingsScreen.Screen(RideSettingsState(autoPauseEnabled = true, keepScreenOnEnabled = false), { actions += it }, MutableSharedFlow()) }

        // The click action may sit on the tagged node or on a clickable parent. click uses
        // whichever it reaches first going up.
        screen.click("ride_settings_auto_pause_switch")
        screen.click("ride_settings_keep_screen_on_switch")
        screen.click("ride_settings_top_bar_back")
        assertEquals(
            listOf(RideScreenEvent.SetAutoPauseEnabled(false), RideScreenEvent.KeepScreenOnEnabled(true), RideScreenEvent.Empty.INSTANCE),
            actions,
        )
    }
}
