/*
 * Click handler object that sends OnTermsOfUseClick, carrying its stored Context, through
 * processUiAction.
 */
package com.dorsavia.auth.ui.composables

import android.content.Context
import com.dorsavia.auth.ui.SignInEvent

internal class SignInTermsOfUseLambda(
    private val processUiAction: (SignInEvent) -> Unit,
    private val context: Context,
) : Function0<Unit> {
    override fun invoke() {
        processUiAction(SignInEvent.OnTermsOfUseClick(context))
    }
}
