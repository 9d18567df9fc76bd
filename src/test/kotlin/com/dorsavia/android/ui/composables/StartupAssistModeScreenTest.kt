package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.bikes.EditPinEffect
import com.dorsavia.android.ui.viewmodels.bikes.StartupAssistAction
import com.dorsavia.android.ui.viewmodels.bikes.StartupAssistModeViewState
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartupAssistModeScreenTest {

    /** J8.5: back sends Load (which dismisses); a failure without a message shows the generic toast. */
    @Test
    fun backSendsLoadAndAFailureShowsAToast() {
        val actions = mutableListOf<StartupAssistAction>()
        val effects = MutableSharedFlow<EditPinEffect>(extraBufferCapacity = 1)
        val screen = ComposeScreen { StartupAssistModeScreen.Screen(StartupAssistModeViewState(), { actions += it }, effects) }

        effects.tryEmit(EditPinEffect.ShowToast(null))
        ShadowLooper.idleMainLooper()
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        screen.click("startup_assist_mode_top_bar_back_button")
        assertEquals(listOf<StartupAssistAction>(StartupAssistAction.Load), actions)
    }
}
