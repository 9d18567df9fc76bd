/*
 * Taps both welcome buttons and checks that each sends its own action, carrying the resource key
 * of that button's text, and nothing more.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.auth.compose.OnBoardingAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WelcomeScreenTest {

    @Test
    fun eachWelcomeButtonSendsItsActionWithTheTextsResourceKey() {
        val actions = mutableListOf<OnBoardingAction>()
        // WelcomeScreen takes only the action callback, with no state or effect flow.
        val screen = ComposeScreen { WelcomeScreen { actions += it } }

        screen.click("onboarding_sign_in_button")
        screen.click("onboarding_create_account_button")

        val signIn = actions[0] as OnBoardingAction.OnSignInClicked
        assertEquals("signIn", signIn.buttonTextKey)
        val create = actions[1] as OnBoardingAction.OnCreateAccountClicked
        assertEquals("joinSpecialized", create.buttonTextKey)
        // Exactly two actions are recorded, so neither tap sends an extra one.
        assertEquals(2, actions.size)
    }
}
