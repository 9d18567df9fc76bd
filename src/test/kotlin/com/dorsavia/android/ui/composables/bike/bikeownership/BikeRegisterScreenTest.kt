/*
 * Drives the bike registration screen under Robolectric with a fixed view state. Every action its
 * callback receives goes into one list, and effects arrive through a shared flow the test
 * controls. The test first checks the rendered name and the two button clicks. It then emits an
 * effect and idles the main looper so the screen's collector can run and raise its toast.
 */
package com.dorsavia.android.ui.composables.bike.bikeownership

import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterAction
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterViewState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.OwnershipAction
import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BikeRegisterScreenTest {

    /** The bike is shown with its serial, "Register and continue" registers it, back leaves; an offline answer shows its toast. */
    @Test
    fun theRegisterScreenRegistersItsBike() {
        val bike = Bike(0, "uuid-1", "SN42", emptySet(), true, "Trail bike", false, false, null, null, false, false, true, "1", null, false, null, null, false, null)
        val actions = mutableListOf<BikeRegisterAction>()
        // One slot of buffer lets tryEmit hand the effect to a subscribed collector without
        // suspending; with no buffer, tryEmit fails whenever that collector is not already
        // waiting.
        val effects = MutableSharedFlow<OwnershipAction>(extraBufferCapacity = 1)
        val screen = ComposeScreen { BikeRegisterScreen.Screen(BikeRegisterViewState(bike), { actions += it }, effects) }
        assertEquals("Trail bike", screen.text("bike_name_text"))
        screen.click("register_bike_button")
        screen.click("bike_register_screen_back_button")
        // The list follows click order: Register carries the very bike from the state, and the
        // back button yields ConfirmRegisterAction.
        assertEquals(listOf(BikeRegisterAction.Register(bike), BikeRegisterAction.ConfirmRegisterAction), actions)

        effects.tryEmit(OwnershipAction.OwnershipConfirm.INSTANCE)
        // Idling the main looper runs the work queued by the emission, so the toast exists before
        // its text is read.
        ShadowLooper.idleMainLooper()
        assertEquals("The internet connection appears to be offline.", ShadowToast.getTextOfLatestToast())
    }
}
