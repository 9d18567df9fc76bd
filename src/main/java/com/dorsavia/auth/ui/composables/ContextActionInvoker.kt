/*
 * Turns a no-argument click into a privacy-policy sign-in event that carries the captured Context,
 * and sends it through processUiAction.
 */
package com.dorsavia.auth.ui.composables

import android.content.Context
import com.dorsavia.auth.ui.SignInEvent

internal class ContextActionInvoker(
    private val processUiAction: (SignInEvent) -> Unit,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        processUiAction(SignInEvent.OnPrivacyPolicyClick(context))
    }
}
