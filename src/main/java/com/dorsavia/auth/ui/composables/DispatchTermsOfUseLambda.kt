/*
 * Callback that wraps the captured Context in a terms-of-use click event and hands it to
 * processUiAction.
 */
package com.dorsavia.auth.ui.composables

import android.content.Context
import com.dorsavia.auth.ui.SignUpEvent

internal class DispatchTermsOfUseLambda(
    private val processUiAction: (SignUpEvent) -> Unit,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        processUiAction(SignUpEvent.OnTermsOfUseClick(context))
    }
}
