/*
 * Keeps a dialog state and an event sink so SignInScreen.showAlert can be called again with
 * whichever Composer the caller supplies.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorsavia.auth.ui.SignInDialogState
import com.dorsavia.auth.ui.SignInEvent

class StateComposableUpdateLambda(
    private val screen: SignInScreen,
    private val state: SignInDialogState,
    private val processUiAction: (SignInEvent) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // The saved changed mask has bit 0 set before updateChangedFlags runs on it.
        screen.showAlert(
            state = state,
            processUiAction = processUiAction,
            parentComposer = p1,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
