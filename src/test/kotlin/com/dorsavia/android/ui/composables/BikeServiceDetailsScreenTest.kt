package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.bikes.BikeScreenAction
import com.dorsavia.android.ui.viewmodels.bikes.BikeServiceDetailsState
import com.dorsavia.android.ui.viewmodels.bikes.service.DisplayBikeServiceLog
import com.dorsavia.networking.service.model.BikeServiceLog
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BikeServiceDetailsScreenTest {

    /** J11.3: a completed log shows its completion date with the weekday; download and back send their actions. */
    @Test
    fun completedLogShowsItsDateAndSendsDownloadAndBack() {
        val actions = mutableListOf<BikeScreenAction>()
        val log = DisplayBikeServiceLog(null, "Annual service", "Recall", false, null, null, null,
            BikeServiceLog.Type.Completed, null, "https://example.com/report.pdf", "SN1", "05 March 2024")
        val screen = ComposeScreen { BikeServiceDetailsScreen.Screen(BikeServiceDetailsState(log), { actions += it }, MutableSharedFlow()) }

        assertEquals("Annual service", screen.text("BikeServiceDetailsScreen-title"))
        assertEquals("Tuesday, 05 March 2024", screen.text("BikeServiceDetailsScreen-service-date"))
        screen.click("BikeServiceDetailsScreen-download-pdf-Button")
        screen.click("BikeServiceDetailsScreen-CloseButton")
        assertEquals(listOf(BikeScreenAction.Download, BikeScreenAction.BackClicked), actions)
    }
}
