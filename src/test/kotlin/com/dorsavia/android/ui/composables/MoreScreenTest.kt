package com.dorsavia.android.ui.composables

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dorsavia.android.ui.composables.bike.status.MoreScreen
import com.dorsavia.android.ui.viewmodels.MoreScreenState
import com.dorsavia.android.ui.viewmodels.ScreenAction2
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoreScreenTest {

    /** J3.1: the More tab lists its rows by group; about me, connected apps and sign out send their actions. */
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
}
