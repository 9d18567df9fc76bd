/*
 * Sealed set of sign-in events: text-change events carry the new value, link clicks carry a
 * Context, and plain clicks are objects with no payload.
 */
package com.dorsavia.auth.ui

import android.content.Context
import analytics.event.CallToAction

internal sealed class SignInEvent {
    data class OnEmailAddressChanged(val email: String): SignInEvent()
    object OnNavigateBackClick: SignInEvent()
    data class OnPasswordChanged(val password: String): SignInEvent()
    object OnSignInClick: SignInEvent()
    data class OnTermsOfUseClick(val context: Context): SignInEvent()
    data class OnPrivacyPolicyClick(val context: Context): SignInEvent()
    data class OnTermsAndConditionsClick(val context: Context): SignInEvent()
    /**
     * Sign-in attempt with credentials; the CallToAction may be null here, unlike ForgotPassword,
     * where it is required.
     */
    data class TrySignIn(val username: String, val pw: String, val cta: CallToAction?): SignInEvent()
    object OnSignUpClick: SignInEvent()
    object OnCreateAccountClick: SignInEvent()
    data class ForgotPassword(val email: String, val cta: CallToAction): SignInEvent()
    object OnBackClick: SignInEvent()
}
