package com.dorsavia.android.ui.composables

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import com.dorsavia.android.ui.composables.bike.status.MoreScreen
import com.dorsavia.android.ui.viewmodels.MoreScreenState
import com.dorsavia.android.ui.viewmodels.ScreenAction2
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoreScreenTest {

    /** The More tab lists its rows by group; about me, connected apps and sign out send their actions. */
    @Test
    fun moreListsItsRowsAndSendsTheirActions() {
        val actions = mutableListOf<ScreenAction2>()
        val screen = ComposeScreen { MoreScreen.Screen(MoreScreenState(), { actions += it }, MutableSharedFlow()) }

        val rows = screen.nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == "list_group_title" }
            .map { it.config[SemanticsProperties.Text].joinToString() }
        assertEquals(listOf("About me", "Connected apps", "Units", "Support center", "Contact us", "Terms of use",
            "Terms and conditions", "Privacy policy"), rows)
        assertEquals("Account", screen.text("more_account_group_title"))

        screen.click("more_about_me")
        screen.click("more_connected_apps")
        screen.click("More_SignOutButton")
        assertEquals(listOf(ScreenAction2.AccountClickedAction, ScreenAction2.SettingsClickedAction, ScreenAction2.LogoutClickedAction), actions)
    }

    /** The staging-only debug row shows only while the state allows it and opens the debug screen; sign out's confirm ends the session. */
    @Test
    fun theDebugRowFollowsTheStateAndTheDialogConfirmsSignOut() {
        val actions = mutableListOf<ScreenAction2>()
        val state = MoreScreenState(showDebugOption = true, showLogoutDialog = true)
        val screen = ComposeScreen { MoreScreen.Screen(state, { actions += it }, MutableSharedFlow()) }
        assertEquals("Staging only", screen.text("more_debug_title"))
        screen.click("more_debug_text")
        screen.click("sign_out_dialog_confirm_button")
        assertEquals(listOf(ScreenAction2.DebugScreenClickedAction, ScreenAction2.ConfirmSignOut), actions)
        assertEquals(false, "more_debug_text" in ComposeScreen { MoreScreen.Screen(MoreScreenState(), {}, MutableSharedFlow()) }.tags())
    }

    /**
     * The Units row's value is laid out in the room its row leaves beside the title (the start draws "Metric (km)"
     * about 80 dp wide), not in a 24 dp box that cut it to "Me". The test host's text sizes are not the device's.
     */
    @Test
    fun theUnitsValueHasTheRowsRoom() {
        val screen = ComposeScreen { MoreScreen.Screen(MoreScreenState(), {}, MutableSharedFlow()) }
        val layouts = mutableListOf<TextLayoutResult>()
        screen.nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "more_units_list_value" }
            .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        val input = layouts.single().layoutInput
        assertEquals("Metric (km)", input.text.text)
        assertTrue(input.constraints.maxWidth / input.density.density > 100)
    }
}
