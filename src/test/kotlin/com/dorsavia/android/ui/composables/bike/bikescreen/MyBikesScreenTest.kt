/*
 * Renders the My bikes sheet from hand-built states and checks the scan actions it sends. One
 * actions list spans two phases: first a list of one bike, then states holding the rename and the
 * delete dialog. ObserveSignalStrength actions appear alongside the clicks. They are removed
 * before the remaining actions are compared by position.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.composables.shared.BikeNameValidationError
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeDialogState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.MyBikesScreenState
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyBikesScreenTest {

    /** A listed bike is tapped to connect, a bike is added, the sheet closes; the rename and remove dialogs send their answers. */
    @Test
    fun bikesAreSelectedAddedRenamedAndRemoved() {
        val bike = BikeRepositoryForTests.bike("SN1")
        val actions = mutableListOf<BikeScanAction>()
        // Each call composes a fresh screen on the given state but appends to the same actions
        // list.
        fun screen(state: MyBikesScreenState) = ComposeScreen { MyBikesScreen.Screen(state, { actions += it }, MutableSharedFlow()) }

        // A single bike, neither connected nor connecting, is the only row in the list.
        val list = screen(MyBikesScreenState(bikes = listOf(BikeState(bike, 3, isConnected = false, isConnecting = false))))
        assertEquals("Mine", list.text("bike_name_text"))
        list.click("bike_name_text")
        list.click("bikes_add_bike")
        list.click("bikes_close_button")
        // The list sends ObserveSignalStrength by itself; the test requires at least one and then
        // strips them all, so the indices below match the three clicks.
        assertTrue(actions.any { it is BikeScanAction.ObserveSignalStrength })
        actions.removeAll { it is BikeScanAction.ObserveSignalStrength }
        assertEquals(bike, (actions[0] as BikeScanAction.BikeSelected).bike)
        assertTrue(actions[1] is BikeScanAction.AddBikeClicked)
        assertEquals(BikeScanAction.BikeScanStarted, actions[2])

        actions.clear()
        // The rename dialog opens with an empty name and no validation error.
        val rename = screen(MyBikesScreenState(dialogState = BikeDialogState.RenameBikeDialogState(bike, "", BikeNameValidationError.None)))
        // Types into the first text field; the dialog sends the new value on change before the
        // confirm button sends the rename carrying it.
        rename.type(0, "Commuter")
        rename.click("rename_bike_dialog_confirm_button_text")
        val remove = screen(MyBikesScreenState(dialogState = BikeDialogState.DeleteBikeDialogState(bike)))
        remove.click("bikes_delete_confirm_button")
        // Signal-strength actions are stripped again before the exact comparison of the three
        // dialog answers.
        actions.removeAll { it is BikeScanAction.ObserveSignalStrength }
        assertEquals(
            listOf(
                BikeScanAction.RenameBikeDialogOnValueChange("Commuter"),
                BikeScanAction.RenameBikeDialogConfirmed(bike, "Commuter"),
                BikeScanAction.DeleteBikeConfirmed(bike),
            ),
            actions,
        )
    }
}
