/*
 * Re-invokes the receiver's ShowResetDialog with the captured dialog state and event callback,
 * under the composer passed in.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorsavia.auth.ui.AuthUiEvent
import com.dorsavia.auth.ui.ForgotPasswordDialogState

internal class UiStateComposableLambda(
    private val receiver: ForgotPasswordScreen,
    private val state: ForgotPasswordDialogState,
    private val processUiAction: (AuthUiEvent) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The captured flags get their lowest bit set, so 6 becomes 7, and then go through
        // updateChangedFlags.
        receiver.ShowResetDialog(state, processUiAction, composer, updateChangedFlags(changed or 1))
    }
}
