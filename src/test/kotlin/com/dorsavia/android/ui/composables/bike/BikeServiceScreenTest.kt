/*
 * Checks the bike service screen in two states. The first is a list of two identical upcoming
 * logs, whose text, row spacing and tap are checked. The second is the failed state, whose
 * retailer button and back send actions and whose store-finder effect starts a view intent. The
 * second screen gets a fresh activity and shares the action list, which is cleared in between.
 */
package com.dorsavia.android.ui.composables.bike

import android.content.Intent
import android.net.Uri
import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceAction
import com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceEffect
import com.dorsavia.android.ui.viewmodels.bikes.service.DisplayBikeServiceLog
import com.dorsavia.android.ui.viewmodels.bikes.service.ServiceLogsState
import com.dorsavia.networking.service.model.BikeServiceLog
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BikeServiceScreenTest {

    /** The upcoming logs are listed with their due caption and a tap opens one; the empty list offers the retailer finder, whose effect opens the store page; back closes. */
    @Test
    fun serviceLogsAreListedAndTheirTapsSent() {
        val log = DisplayBikeServiceLog(5, "Brake check", "ANNUAL SERVICE", false, null, null, null,
            BikeServiceLog.Type.Upcoming, null, null, "SN1", null)
        val actions = mutableListOf<BikeServiceAction>()
        // Two identical logs give two rows with the same tag, so the gap between them can be
        // measured.
        val listed = ComposeScreen { BikeServiceScreen.Screen(ServiceLogsState.ShowServiceLogs(listOf(log, log), emptyList()), { actions += it }, MutableSharedFlow()) }
        assertEquals("Brake check", listed.text("bike_service_screen_bike_service_log_name"))
        // The upper-case type text is shown in sentence case, followed by the due text.
        assertEquals("Annual service, due in 5 days", listed.text("bike_service_screen_bike_service_log_info_text"))
        // A divider (1 dp) follows each row, as ServiceLogItemContent draws it.
        val name = "bike_service_screen_bike_service_log_name"
        // bounds with row set measures the clickable row around the n-th name, in dp. Here the
        // second row starts 1 dp below the end of the first row.
        assertEquals(1f, listed.bounds(name, 1, row = true).top - listed.bounds(name, row = true).bottom, 0.01f)
        listed.click("bike_service_screen_bike_service_log_name")
        assertEquals(listOf<BikeServiceAction>(BikeServiceAction.ServiceLogPressed(log)), actions)

        actions.clear()
        val effects = MutableSharedFlow<BikeServiceEffect>(extraBufferCapacity = 1)
        val empty = ComposeScreen { BikeServiceScreen.Screen(ServiceLogsState.ServiceLogsFailed, { actions += it }, effects) }
        empty.click("bike_service_find_retailer_button")
        empty.click("bike_service_top_bar_back_icon")
        assertEquals(listOf(BikeServiceAction.StoreFinderAction, BikeServiceAction.CloseAction), actions)
        effects.tryEmit(BikeServiceEffect.LaunchStoreFinder(Uri.parse("https://stores.example/find")))
        ShadowLooper.idleMainLooper()
        // The effect starts an ACTION_VIEW activity on the Uri, which Robolectric records on the
        // application's shadow instead of launching it.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://stores.example/find", started.dataString)
    }
}
