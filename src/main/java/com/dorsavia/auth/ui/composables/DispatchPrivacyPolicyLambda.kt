/*
 * Zero-argument callback that, on each call, sends a privacy-policy click event built with the
 * captured Context to processUiAction.
 */
package com.dorsavia.auth.ui.composables

import android.content.Context
import com.dorsavia.auth.ui.SignUpEvent

internal class DispatchPrivacyPolicyLambda(
    private val processUiAction: (SignUpEvent) -> Unit,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        processUiAction(SignUpEvent.OnPrivacyPolicyClick(context))
    }
}
