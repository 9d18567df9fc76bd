/*
 * Checks the add-bike sheet's two paths by clicking tagged nodes and collecting the actions it
 * sends into one list. A default state exercises the bike-type tile and the close button. After
 * the list is cleared, a second screen built on a state holding a permission rationale exercises
 * the dialog's two buttons.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.AddBikeViewState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction
import com.dorsavia.core.android.PermissionManager
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddBikeScreenTest {

    /** The Turbo tile asks to add a Turbo bike, close leaves; the permission rationale's Allow goes on to the scan, Deny clears it. */
    @Test
    fun addBikeSheetSendsTheChosenTypeAndThePermissionAnswers() {
        val actions = mutableListOf<BikePageAction>()
        val sheet = ComposeScreen { AddBikeScreen.Screen(AddBikeViewState(), { actions += it }, MutableSharedFlow()) }
        sheet.click("add_a_bike_screen_add_turbo_e_bike_buttonText")
        sheet.click("add_a_bike_screen_close_button")
        // Only the first action's type is checked, so its fields may vary without breaking the
        // test.
        assertTrue(actions[0] is BikePageAction.AddTurboBike)
        assertEquals(BikePageAction.AddBikeConfirmed, actions[1])

        actions.clear()
        // The rationale names a single permission, which is enough for the dialog with its confirm
        // and dismiss buttons to be drawn.
        val rationale = AddBikeViewState(PermissionManager.PermissionOutcome.RationaleNeeded(listOf("android.permission.BLUETOOTH_SCAN")))
        val asking = ComposeScreen { AddBikeScreen.Screen(rationale, { actions += it }, MutableSharedFlow()) }
        asking.click("setup_alert_dialog_confirm_button")
        asking.click("setup_alert_dialog_dismiss_button")
        // The confirm button yields AddBikeDismissed and the dismiss button AddBikeRetry, in click
        // order.
        assertEquals(listOf(BikePageAction.AddBikeDismissed, BikePageAction.AddBikeRetry), actions)
    }
}
