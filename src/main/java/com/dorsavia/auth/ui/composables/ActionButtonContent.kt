/*
 * Defers a call to the sign-in screen's topBar with the captured onClick, so it can be passed
 * around as a (Composer, Int) lambda.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.runtime.Composer
import compose.ComposeRuntimeHelpers

class ActionButtonContent(private val screen: SignInScreen,
                           private val onClick: () -> Unit,
    private val changed: Int): (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Passes the captured changed mask with its low bit set; the changedFlags argument given
        // at call time is not used.
        screen.topBar(onClick, composer, ComposeRuntimeHelpers.updateChangedFlags(changed or 1))
    }

}
