/*
 * Renders the ride details screen from a hand-built RideDetailsViewState and records the
 * PostRideDataAction values it emits, with an empty shared flow as its third argument. The first
 * test checks three things: the overview grid's texts, with the value joined to its unit when one
 * is given; that sections and the warning absent from the state have no tagged nodes; and that the
 * back icon emits a single dismiss action. The second test turns the poor-data warning on and
 * checks its link's action.
 */
package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.R
import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.viewmodels.DataGridItem
import com.dorsavia.android.ui.viewmodels.PostRideDataAction
import com.dorsavia.android.ui.viewmodels.RideDetailsViewState
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RideDetailsScreensTest {

    /** The summary's figures with their units, an empty section left out; back dismisses. */
    @Test
    fun postRideDataShowsTheFiguresAndBackDismisses() {
        val actions = mutableListOf<PostRideDataAction>()
        val state = RideDetailsViewState(
            overviewSection = listOf(DataGridItem(R.string.distance, "12.35", R.string.km), DataGridItem(R.string.averageCadence, "80", null)),
        )
        val screen = ComposeScreen { RideDetailsScreen.Screen(state, { actions += it }, MutableSharedFlow()) }

        // The test tags embed each item's value: the 12.35 item with unit km shows as "12.35 km",
        // and the unit-less 80 item shows as its bare value.
        assertEquals("12.35 km", screen.text("post_ride_data_12.35_text_text"))
        assertEquals("80", screen.text("post_ride_data_80_text_text"))
        assertTrue("post_ride_data_overview_section" in screen.tags())
        assertFalse("post_ride_data_speed_section" in screen.tags() || "poor_ride_data_warning" in screen.tags())
        screen.click("post_ride_data_back_icon")
        assertEquals(listOf<PostRideDataAction>(PostRideDataAction.PostRideDataDismissed), actions)
    }

    /** A flagged ride shows the poor-data banner, whose tap asks for the FAQ page. */
    @Test
    fun thePoorDataWarningLinksToTheFaq() {
        val actions = mutableListOf<PostRideDataAction>()
        val screen = ComposeScreen { RideDetailsScreen.Screen(RideDetailsViewState(showPoorRideDataWarning = true), { actions += it }, MutableSharedFlow()) }

        screen.click("poor_ride_data_warning_link")
        assertTrue(actions.single() is PostRideDataAction.PoorRideDataWarningClickedAction)
    }
}
