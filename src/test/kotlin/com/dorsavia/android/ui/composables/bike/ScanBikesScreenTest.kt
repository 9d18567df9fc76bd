/*
 * Draws ScanBikesScreen from fixed view states with a callback that only records events, so it
 * checks what each tap sends without a view model. The first state lists one found bike with a
 * disconnect-reason dialog open on top. The second, default state has no bikes, so the screen
 * offers retry and close.
 */
package com.dorsavia.android.ui.composables.bike

import app.bike.ScannedBike2
import com.dorsavia.android.R
import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.composables.bike.bikescreen.ScanBikesScreen
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanBikesViewState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanDialog
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanEvent2
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScannedBikeState
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanBikesScreenTest {

    /** A found bike is listed and a tap connects it; a scan that found nothing offers a retry; a failed connect's dialog closes; close leaves. */
    @Test
    fun foundBikesAreTappedAndAnEmptyScanRetried() {
        val actions = mutableListOf<ScanEvent2>()
        val bike = ScannedBike2("SN1", "AA", -60)
        // The list and the wrong-PIN dialog are shown in one state, so both tap targets exist on
        // the same screen.
        val found = ScanBikesViewState(
            bikes = listOf(ScannedBikeState(bike, false, 4)),
            dialogState = ScanDialog.DisconnectReasonDialog(R.string.wrongPin, R.string.pleaseEnterTheCorrectPin),
        )
        val listed = ComposeScreen { ScanBikesScreen.Screen(found, { actions += it }, MutableSharedFlow()) }
        assertEquals("SN1", listed.text("bike_name_text"))
        // Tapping the name sends BikeSelected with the scanned bike, and the dialog's confirm then
        // sends ScanCancelled.
        listed.click("bike_name_text")
        listed.click("scan_bikes_screen_dialog_confirm_button")
        assertEquals(listOf(ScanEvent2.BikeSelected(bike), ScanEvent2.ScanCancelled), actions)

        actions.clear()
        // A default ScanBikesViewState has no bikes, which shows the "No bikes found" text and the
        // retry button.
        val empty = ComposeScreen { ScanBikesScreen.Screen(ScanBikesViewState(), { actions += it }, MutableSharedFlow()) }
        assertEquals("No bikes found", empty.text("scan_bikes_screen_no_bikes_text"))
        empty.click("scan_bikes_screen_retry_button")
        empty.click("scan_bikes_screen_close_button")
        // Retry and close each send one event, recorded in the order tapped.
        assertEquals(listOf(ScanEvent2.ScanReset, ScanEvent2.ScanRetried), actions)
    }
}
