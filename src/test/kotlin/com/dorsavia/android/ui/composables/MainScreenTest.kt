package com.dorsavia.android.ui.composables

import com.dorsavia.android.AnimationsOff
import com.dorsavia.android.ui.viewmodels.MainViewModel.DialogState
import com.dorsavia.android.ui.viewmodels.MainViewModel.MainViewState
import com.dorsavia.android.ui.viewmodels.MainViewModel.OsUpdateState
import com.dorsavia.android.ui.viewmodels.MainViewModel.ViewAction
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /** Animations off, as a device can set them: the shell's spinners never let Robolectric's looper go idle otherwise. */
    @get:Rule
    val animationsOff = AnimationsOff()

    /** A forced upgrade shows its dialog with the OS hint and no "No thanks"; "Update" sends the update action. */
    @Test
    fun forcedUpgradeDialogUpdateSendsItsAction() {
        val actions = mutableListOf<ViewAction>()
        val state = MainViewState(dialogState = DialogState.Forced(OsUpdateState.UpdateRequired("14")))
        val screen = ComposeScreen { MainScreen.Screen(state, { actions += it }, MutableSharedFlow()) }

        assertEquals("New version required", screen.text("setup_alert_dialog_title"))
        assertTrue(screen.text("setup_alert_dialog_body").endsWith(" You will need to upgrade to Android 14."))
        assertFalse(screen.tags().contains("setup_alert_dialog_dismiss_button"))
        screen.click("setup_alert_dialog_confirm_button")
        assertTrue(actions.single() is ViewAction.ForcedUpgradeUpdateClickedAction)
    }
}
