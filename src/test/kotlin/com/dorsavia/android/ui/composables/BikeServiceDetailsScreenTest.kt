/*
 * Draws the bike service details screen from a hand-built DisplayBikeServiceLog and checks its
 * texts, the actions its buttons send, and how it handles an effect that asks it to open a PDF.
 * The first test collects actions into a list. The second test emits a LaunchPdfShare effect into
 * the flow the screen collects and reads the toast that Robolectric recorded.
 */
package com.dorsavia.android.ui.composables

import android.net.Uri
import com.dorsavia.android.ui.viewmodels.bikes.BikeScreenAction
import com.dorsavia.android.ui.viewmodels.bikes.BikeServiceDetailsState
import com.dorsavia.android.ui.viewmodels.bikes.ViewEffect
import com.dorsavia.android.ui.viewmodels.bikes.service.DisplayBikeServiceLog
import com.dorsavia.networking.service.model.BikeServiceLog
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BikeServiceDetailsScreenTest {

    /** A completed log shows its completion date with the weekday; download and back send their actions. */
    @Test
    fun completedLogShowsItsDateAndSendsDownloadAndBack() {
        val actions = mutableListOf<BikeScreenAction>()
        // The log is of type Completed and carries a report link and a date string. The screen
        // builds the shown date from that string.
        val log = DisplayBikeServiceLog(null, "Annual service", "Recall", false, null, null, null,
            BikeServiceLog.Type.Completed, null, "https://example.com/report.pdf", "SN1", "05 March 2024")
        val screen = ComposeScreen { BikeServiceDetailsScreen.Screen(BikeServiceDetailsState(log), { actions += it }, MutableSharedFlow()) }

        assertEquals("Annual service", screen.text("BikeServiceDetailsScreen-title"))
        // The weekday is not in the log; the screen derives it from the date string.
        assertEquals("Tuesday, 05 March 2024", screen.text("BikeServiceDetailsScreen-service-date"))
        screen.click("BikeServiceDetailsScreen-download-pdf-Button")
        screen.click("BikeServiceDetailsScreen-CloseButton")
        // The clicks run in order, so Download comes before BackClicked.
        assertEquals(listOf(BikeScreenAction.Download, BikeScreenAction.BackClicked), actions)
    }

    /** On a phone with no app for the report, opening it tells so in a toast instead of crashing. */
    @Test
    fun aReportNoAppCanOpenIsToldInAToast() {
        // checkActivities(true) makes Robolectric throw when no activity matches a started intent,
        // as on a device with no app that can open it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // A buffer slot lets the non-suspending tryEmit hand the effect to the screen's collector
        // without waiting for it.
        val effects = MutableSharedFlow<ViewEffect>(extraBufferCapacity = 1)
        val log = DisplayBikeServiceLog(null, "Annual service", null, false, null, null, null,
            BikeServiceLog.Type.Completed, null, "https://example.com/report.pdf", "SN1", "05 March 2024")
        ComposeScreen { BikeServiceDetailsScreen.Screen(BikeServiceDetailsState(log), {}, effects) }
        effects.tryEmit(ViewEffect.LaunchPdfShare(Uri.parse("content://com.dorsavia.android.fileprovider/r.pdf")))
        // Idling the main looper lets the screen collect the effect, fail to launch, and show the
        // toast before the toast is read.
        ShadowLooper.idleMainLooper()
        // The launch failure ends in this toast rather than an exception escaping the test.
        assertEquals("No app found to open this content.", ShadowToast.getTextOfLatestToast())
    }
}
