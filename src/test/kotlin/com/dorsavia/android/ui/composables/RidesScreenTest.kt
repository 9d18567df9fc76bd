package com.dorsavia.android.ui.composables

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dorsavia.android.ui.viewmodels.BinaryChoiceEvent
import com.dorsavia.android.ui.viewmodels.ListScreenEvent
import com.dorsavia.android.ui.viewmodels.RideListState
import com.dorsavia.android.ui.viewmodels.RideSummaryState
import com.dorsavia.android.ui.viewmodels.RidesScreenState
import com.dorsavia.android.ui.viewmodels.UploadStatus
import com.dorsavia.android.utils.LengthMeasurement
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RidesScreenTest {

    /** A queued ride shows its status, a finished one its date, name and figures; the whole list in view asks for the next page; a tap opens the ride. */
    @Test
    fun ridesAreListedAndATapOpensTheRide() {
        val actions = mutableListOf<ListScreenEvent>()
        val ride = RideSummaryState.FinishedRide(
            11, "1 Jan", "08:00", LengthMeasurement(12_345.0), 3723, LengthMeasurement(240.4), "Ride 1", null, null, null, "",
        )
        val rides = RideListState.HasRides(listOf(RideSummaryState.UnfinishedRide(UploadStatus.Queued), ride))
        val screen = ComposeScreen { RidesScreen.Screen(RidesScreenState(rides, isRefreshing = false), { actions += it }, MutableSharedFlow()) }

        assertEquals("Ride queued", screen.text("activity_status_title"))
        assertEquals("1 Jan at 08:00", screen.text("activity_summary_date"))
        assertEquals("Ride 1", screen.text("activity_summary_name"))
        assertEquals("12.35 km · 1:02:03 · 240 m", screen.text("activity_stats_text"))
        assertEquals("Unknown bike", screen.text("activity_bike_name"))
        // The divider after each row (StatusItemsContent): 16 dp around its 1 dp line, below the status row's 24 dp padding.
        assertTrue(screen.bounds("activity_stats_text", row = true).top - screen.bounds("activity_status_subtitle").bottom >= 24f + 33f)
        screen.click("activity_stats_text")
        assertEquals(listOf(ListScreenEvent.FirstVisibleIndex(0), ListScreenEvent.NavigateToDetails(1, 11)), actions)
    }

    /** Without rides the button leads to Record; offline shows the no-internet message. */
    @Test
    fun theEmptyListLeadsToRecordAndOfflineIsShown() {
        val actions = mutableListOf<ListScreenEvent>()
        val effects = MutableSharedFlow<BinaryChoiceEvent>(extraBufferCapacity = 1)
        val screen = ComposeScreen { RidesScreen.Screen(RidesScreenState(RideListState.Unavailable, isRefreshing = false), { actions += it }, effects) }

        screen.click("activity_record_button")
        assertEquals(listOf<ListScreenEvent>(ListScreenEvent.Idle.INSTANCE), actions)
        effects.tryEmit(BinaryChoiceEvent.Primary.INSTANCE)
        ShadowLooper.idleMainLooper()
        assertTrue(screen.nodes().any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "No internet connection" })
    }
}
