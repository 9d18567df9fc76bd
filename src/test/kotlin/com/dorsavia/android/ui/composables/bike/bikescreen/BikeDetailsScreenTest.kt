/*
 * Renders the bike details page from hand-built view states and checks what it draws and which
 * actions its callback receives. Several tests share one list of actions across more than one
 * composed screen, so list indices follow the order of clicks across those screens. Text and tags
 * are read from the semantics tree. The model line's colour comes through the GetTextLayoutResult
 * semantics action, not from pixels.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsViewState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDialogState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeScreenOptions
import app.navigation.Screen
import com.dorsavia.android.repositories.CardType
import com.dorsavia.android.repositories.HomeCard
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BikeDetailsScreenTest {

    /** The selected bike's page connects it and confirms its removal; without a bike, "add bike" goes to the bike list. */
    @Test
    fun theBikePageConnectsAndRemovesItsBikeOrOffersToAddOne() {
        val bike = BikeRepositoryForTests.bike("SN1")
        val actions = mutableListOf<BikePageAction2>()
        // Each call composes a fresh screen on the given state but appends to the same actions
        // list.
        fun screen(state: BikeDetailsViewState) = ComposeScreen { BikeDetailsScreen.Screen(state, { actions += it }, MutableSharedFlow()) }

        val page = screen(BikeDetailsViewState(isLoading = false, bike = bike))
        assertEquals("Mine", page.text("bike_details_bike_status_header"))
        page.click("connect_bike_button")
        // A state carrying DeleteBikeDialogState shows the removal dialog, whose confirm button
        // sends the deletion for that same bike.
        screen(BikeDetailsViewState(bike = bike, dialogState = BikeDialogState.DeleteBikeDialogState)).click("bike_details_remove_bike_dialog_confirm_button")
        // With no bike in the state, the page draws the add-first-bike button instead of the
        // bike's controls.
        screen(BikeDetailsViewState(isLoading = false)).click("bike_details_add_first_bike_button")
        assertEquals(bike, (actions[0] as BikePageAction2.ConnectToBike).bike)
        assertEquals(BikePageAction2.DeleteBikeDialogConfirmed(bike), actions[1])
        // Only the navigation action's type is checked, not its target.
        assertTrue(actions[2] is BikePageAction2.NavigateTo)
    }

    /** The page's menu lists the enabled options; the ownership row opens the ownership route. */
    @Test
    fun theMenuOpensOwnership() {
        val actions = mutableListOf<BikePageAction2>()
        // Of the eight positional flags only the sixth is true; a single click on chevron_icon
        // must then yield exactly NavigateToTab(Screen.BikeOwnership).
        val options = BikeScreenOptions(false, false, false, false, false, true, false, false)
        val page = ComposeScreen { BikeDetailsScreen.Screen(BikeDetailsViewState(isLoading = false, bike = BikeRepositoryForTests.bike("SN1"), screenOptions = options), { actions += it }, MutableSharedFlow()) }
        page.click("chevron_icon")
        assertEquals(listOf(BikePageAction2.NavigateToTab(Screen.BikeOwnership)), actions)
    }

    /** An info card's buttons send their actions ("What's new" with the release notes, shown only with them; "Find a retailer", close); another connected bike badges the list button; the top bar holds the bike's menu. */
    @Test
    fun infoCardsSendTheirActions() {
        val actions = mutableListOf<BikePageAction2>()
        // A single FirmwareUpdateNeededCard becomes card index 0 in the tags below; the
        // release-notes URL feeds WhatsNew, and isDifferentBikeConnected drives the badge on the
        // list button.
        val state = BikeDetailsViewState(isLoading = false, bike = BikeRepositoryForTests.bike("SN1"), infoCards = listOf(HomeCard.FirmwareUpdateNeededCard()), releaseNotesUrl = "https://notes.example", isDifferentBikeConnected = true)
        val page = ComposeScreen { BikeDetailsScreen.Screen(state, { actions += it }, MutableSharedFlow()) }
        assertTrue(listOf("bike_details_different_bike_badge", "bike_menu").all { it in page.tags() })
        // Tags follow the pattern
        // bike_details_details_card_card_<index>_button_<primary|secondary>; primary is clicked
        // before secondary, which fixes the order asserted below.
        listOf("primary", "secondary").forEach { page.click("bike_details_details_card_card_0_button_$it") }
        page.click("bike_details_details_card_card_0_close_button")
        // Closing the card asks to remove it for serial SN1 and the card's type.
        val removal = BikePageAction2.RemoveCardClicked("SN1", CardType.FIRMWARE_UPDATE_NEEDED_CARD)
        assertEquals(listOf(BikePageAction2.WhatsNew("https://notes.example"), BikePageAction2.GetSoftwareUpdates, removal), actions)
        // Same state without release notes and with a no-op callback; only the set of tags is
        // kept.
        val noNotes = ComposeScreen { BikeDetailsScreen.Screen(state.copy(releaseNotesUrl = null), {}, MutableSharedFlow()) }.tags()
        // Expects primary absent and secondary present, so the What's new button depends on the
        // release-notes URL being non-null.
        assertEquals(listOf(false, true), listOf("primary", "secondary").map { "bike_details_details_card_card_0_button_$it" in noNotes })
    }

    /** The model line under the bike's name reads on the page's white (contrast at least 4.5:1). */
    @Test
    fun theModelLineReadsOnThePage() {
        val bike = BikeRepositoryForTests.bike("SN1").copy(model = "Levo 3")
        val page = ComposeScreen { BikeDetailsScreen.Screen(BikeDetailsViewState(isLoading = false, bike = bike), {}, MutableSharedFlow()) }
        val layouts = mutableListOf<TextLayoutResult>()
        // Finds the node tagged bike_connection_state_text; invoking GetTextLayoutResult fills the
        // list with that node's text layout.
        page.nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "bike_connection_state_text" }
            .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        assertEquals("Levo 3", layouts.single().layoutInput.text.text)
        // Contrast ratio (L1 + 0.05) / (L2 + 0.05) with white as the lighter colour: white's
        // luminance is 1, so the text colour needs a luminance of at most 1.05 / 4.5 − 0.05 ≈
        // 0.183 to pass.
        assertTrue((Color.White.luminance() + 0.05f) / (layouts.single().layoutInput.style.color.luminance() + 0.05f) >= 4.5f)
    }
}
