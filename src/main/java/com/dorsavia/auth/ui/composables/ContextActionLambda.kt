/*
 * No-argument callback that sends a terms-and-conditions click event to processUiAction each time
 * it runs, carrying the captured Context.
 */
package com.dorsavia.auth.ui.composables

import android.content.Context
import com.dorsavia.auth.ui.SignInEvent

internal class ContextActionLambda(
    private val processUiAction: (SignInEvent) -> Unit,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        processUiAction(SignInEvent.OnTermsAndConditionsClick(context))
    }
}
