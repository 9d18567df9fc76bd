/*
 * Checks the PIN creation and PIN edit screens. Each test composes a screen from a fixed state,
 * types or taps through ComposeScreen, and compares the recorded actions with an expected list.
 * The create test also sends a toast event. The two screens use different PinAction types, so the
 * create screen's type is imported as CreatePinAction.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dorsavia.android.ui.composables.pin.CreatePinScreen
import com.dorsavia.android.ui.composables.pin.EditPinScreen
import com.dorsavia.android.ui.viewmodels.bikes.PinAction
import com.dorsavia.android.ui.viewmodels.bikes.PinUiEvent
import com.dorsavia.android.ui.viewmodels.bikes.security.CreatePinViewState
import com.dorsavia.android.ui.viewmodels.bikes.security.LockToastEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.dorsavia.android.ui.viewmodels.bikes.security.PinAction as CreatePinAction

@RunWith(RobolectricTestRunner::class)
class PinScreensTest {

    /**
     * A node counts as enabled when it carries no Disabled semantics property. first throws if no
     * node has the tag.
     */
    private fun ComposeScreen.isEnabled(tag: String) =
        nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.config.getOrNull(SemanticsProperties.Disabled) == null

    /** Each digit sends the PIN typed so far; enable stays off until the PIN is set, then sends it; back cancels; a failure without text shows the default toast. */
    @Test
    fun createPinSendsTheDigitsAndEnablesTheLockWithThePin() {
        val actions = mutableListOf<CreatePinAction>()
        val effects = MutableSharedFlow<LockToastEvent>(extraBufferCapacity = 1)
        val typing = ComposeScreen { CreatePinScreen.Screen(CreatePinViewState(), { actions += it }, effects) }
        "1234".forEachIndexed { index, digit -> typing.type(index, digit.toString()) }
        assertEquals(listOf("1", "12", "123", "1234").map { CreatePinAction.PinSubmitted(it) }, actions)
        assertTrue(!typing.isEnabled("create_pin_screen_enable_button"))

        effects.tryEmit(LockToastEvent.ShowEnableLockFailureToast(null))
        ShadowLooper.idleMainLooper()
        assertEquals("Failed to enable lock", ShadowToast.getTextOfLatestToast())

        actions.clear()
        // This second screen runs on a fresh activity, since ComposeScreen builds one by default.
        // It starts from a state whose PIN is already set, so the enable button is live.
        val set = ComposeScreen { CreatePinScreen.Screen(CreatePinViewState("1234", isPinSet = true), { actions += it }, effects) }
        set.click("create_pin_screen_enable_button")
        set.click("create_pin_screen_back_button")
        assertEquals(listOf(CreatePinAction.EnableSystemLockWithPin("1234"), CreatePinAction.PinCancel), actions)
    }

    /** The typed PIN goes to the view model, save sends it, back resets. */
    @Test
    fun editPinSendsTheTypedPinAndSavesIt() {
        val actions = mutableListOf<PinAction>()
        val screen = ComposeScreen {
            EditPinScreen.Screen(com.dorsavia.android.ui.viewmodels.bikes.EditPinViewState("4321", isPinSet = true), { actions += it }, MutableSharedFlow<PinUiEvent>())
        }
        screen.type(0, "4")
        screen.click("edit_pin_screen_save_button")
        screen.click("edit_pin_screen_back_button")
        // Save sends the state's PIN, 4321, not the typed 4, because the recorded actions never
        // feed back into the state.
        assertEquals(listOf(PinAction.Pin("4"), PinAction.SavePin("4321"), PinAction.PinReset), actions)
    }
}
