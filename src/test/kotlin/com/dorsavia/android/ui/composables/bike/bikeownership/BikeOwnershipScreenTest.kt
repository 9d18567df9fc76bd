/*
 * Draws BikeOwnershipScreen for each registration state — not registered, registered, registered
 * with the unregister prompt open, and registered to another account — with a callback that only
 * records actions. No view model runs: the prompt is drawn from its own state rather than opened
 * by a tap. Every tap across the five screens lands in one list, checked at the end in tap order.
 */
package com.dorsavia.android.ui.composables.bike.bikeownership

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipAction
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegistrationUiState.BikeUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BikeOwnershipScreenTest {

    /** An unregistered bike is registered, a registered one unregistered after the prompt, another account's bike leads to rider care; back leaves. */
    @Test
    fun eachRegistrationOffersItsAction() {
        val bike = BikeRepositoryForTests.bike("SN1")
        val actions = mutableListOf<BikeOwnershipAction>()
        fun screen(state: BikeUiState) = ComposeScreen { BikeOwnershipScreen.Screen(state, { actions += it }, MutableSharedFlow()) }

        // With no registration in progress, the register button is offered and sends
        // Register(bike).
        screen(BikeUiState.NotRegistered(bike, isRegistrationInProgress = false)).click("register_bike_button")
        val registered = screen(BikeUiState.Registered(bike, "2024-05-01", isSecondHand = true))
        // Every node's text is flattened, and the first entry starting with "Purchased" is taken;
        // it must carry the purchase date given to the Registered state.
        assertEquals("Purchased 2024-05-01", registered.nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.first { it.startsWith("Purchased") }.text)
        registered.click("ownership_unregister_button")
        // The prompt's confirm sends UnregisterConfirmed for the same bike.
        screen(BikeUiState.Registered(bike, "", false, showUnregisterDialog = true)).click("ownership_unregister_alert_confirm_button")
        val other = screen(BikeUiState.RegisteredToOtherAccount(bike))
        other.click("ownership_rider_care_button")
        // The rider care tap and the back tap each add one action, expected as Dismiss then Help.
        other.click("ownership_top_bar_back")
        assertEquals(
            listOf(
                BikeOwnershipAction.Register(bike), BikeOwnershipAction.ShowUnregisterDialog(bike),
                BikeOwnershipAction.UnregisterConfirmed(bike), BikeOwnershipAction.Dismiss, BikeOwnershipAction.Help,
            ),
            actions,
        )
    }
}
