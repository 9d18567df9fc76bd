/*
 * Renders the third-party connection screen for Wahoo ELEMNT and taps connect and then back. It
 * then sends a connection failure and looks for its message among all nodes on screen, including
 * those in dialogs.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionScreenAction
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionScreenEffect
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionScreenState
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ThirdPartyConnectionScreenTest {

    /** The import screen names its app; connect sends it with the button's CTA; a failure names the app; back dismisses. */
    @Test
    fun connectSendsTheShownAppAndAFailureIsShown() {
        val actions = mutableListOf<ThirdPartyConnectionScreenAction>()
        // One buffered slot lets tryEmit pass the failure to the screen's collector without
        // suspending.
        val effects = MutableSharedFlow<ThirdPartyConnectionScreenEffect>(extraBufferCapacity = 1)
        val state = ThirdPartyConnectionScreenState(ThirdPartyConnection.WahooElemntImport)
        val screen = ComposeScreen { ThirdPartyConnectionScreen.Screen(state, { actions += it }, effects) }

        assertEquals("Connect to Wahoo ELEMNT", screen.text("third_party_details_connect_text"))
        screen.click("third_party_details_connect_button")
        // Back sends Dismissed after Connect, so the list holds exactly these two actions before
        // the effect is sent.
        screen.click("ThirdPartyConnectionScreen-BackButton")
        val connect = actions[0] as ThirdPartyConnectionScreenAction.Connect
        // Pairing the values checks the app and the CTA's string key in one assertion.
        assertEquals(ThirdPartyConnection.WahooElemntImport to "connect", connect.thirdPartyConnection to connect.cta.stringKey)
        assertEquals(ThirdPartyConnectionScreenAction.Dismissed, actions[1])
        effects.tryEmit(ThirdPartyConnectionScreenEffect.ConnectionFailure(ThirdPartyConnection.WahooElemntImport))
        ShadowLooper.idleMainLooper()
        // The message is matched by its joined text, not by tag, across the activity and any shown
        // dialog.
        assertTrue(screen.nodes().any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Failed to connect to Wahoo ELEMNT" })
    }
}
