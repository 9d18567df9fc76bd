/*
 * Renders the connected-apps screen in ComposeScreen from fixed states, records every action it
 * sends into a list, and feeds events in through a shared flow. Taps go through
 * ComposeScreen.click, which runs a node's click action and then idles the main looper, so each
 * action is in the list by the next line. Events are emitted with tryEmit, and the looper is idled
 * again before the screen is checked.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dorsavia.android.ui.viewmodels.AccountAction
import com.dorsavia.android.ui.viewmodels.ConnectedAppsState
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionAction
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionEvent
import com.dorsavia.android.ui.viewmodels.ThirdPartyViewState
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ConnectedAppsScreenTest {

    /** A disconnected app's chevron starts its connection, a connected app's check asks to disconnect; back leaves. */
    @Test
    fun eachAppShowsItsStateAndItsControlSendsItsAction() {
        val actions = mutableListOf<ThirdPartyConnectionAction>()
        // One app is disabled and two are enabled, and rows with the same state share a tag.
        // Because click takes the first match, it reaches the lone disabled app and the first
        // enabled one, which the assertions show are Strava and Wahoo ELEMNT.
        val state = ConnectedAppsState(ThirdPartyViewState.Disabled, ThirdPartyViewState.Enabled, ThirdPartyViewState.Enabled)
        val screen = ComposeScreen { ConnectedAppsScreen.Screen(state, { actions += it }, MutableSharedFlow()) }

        screen.click("connected_apps_disabled_icon")
        screen.click("connected_apps_enabled")
        screen.click("connected_apps_top_bar_back_button")
        val connect = actions[0] as ThirdPartyConnectionAction.StartConnection
        // Pairing the values lets one assertion check both the app and the CTA's string key.
        assertEquals(ThirdPartyConnection.StravaExport to "strava", connect.thirdPartyConnection to connect.cta.stringKey)
        assertEquals(listOf(ThirdPartyConnectionAction.Disconnect(ThirdPartyConnection.WahooElemntImport), ThirdPartyConnectionAction.Acknowledge), actions.drop(1))
    }

    /** The disconnect dialog confirms for its app; a failed disconnect names the app. */
    @Test
    fun theDisconnectDialogConfirmsAndAFailureIsShown() {
        val actions = mutableListOf<ThirdPartyConnectionAction>()
        // tryEmit cannot suspend, so the one-slot buffer lets it hand the failure to the screen's
        // collector instead of failing.
        val effects = MutableSharedFlow<ThirdPartyConnectionEvent>(extraBufferCapacity = 1)
        val off = ThirdPartyViewState.Disabled
        // The fourth argument is a pending disconnect for Garmin, which puts up the dialog. Its
        // nodes sit in a dialog window, and ComposeScreen.nodes walks that window as well.
        val state = ConnectedAppsState(off, off, off, AccountAction.DisconnectAccount(ThirdPartyConnection.GarminImport))
        val screen = ComposeScreen { ConnectedAppsScreen.Screen(state, { actions += it }, effects) }

        assertEquals("Disconnect account?", screen.text("setup_alert_dialog_title"))
        screen.click("setup_alert_dialog_confirm_button")
        val confirm = actions.single() as ThirdPartyConnectionAction.DisconnectConfirm
        assertEquals(ThirdPartyConnection.GarminImport to "disconnect", confirm.thirdPartyConnection to confirm.cta.stringKey)
        effects.tryEmit(ThirdPartyConnectionEvent.FailedToDisconnect(ThirdPartyConnection.GarminImport))
        ShadowLooper.idleMainLooper()
        assertTrue(screen.nodes().any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Failed to disconnect from Garmin Connect" })
    }
}
