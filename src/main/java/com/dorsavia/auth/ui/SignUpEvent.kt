/*
 * Sealed set of sign-up events: per-field text changes, link clicks carrying a Context, IME next
 * for a SignUpField, and close and submit clicks with no payload.
 */
package com.dorsavia.auth.ui

import android.content.Context
import analytics.event.CallToAction

internal sealed class SignUpEvent {
    data class EmailChanged(val emailAddress: String): SignUpEvent()
    data class FirstNameChanged(val firstName: String): SignUpEvent()
    data class LastNameChanged(val lastName: String): SignUpEvent()
    data class OnTermsOfUseClick(val context: Context): SignUpEvent()
    data class OnPrivacyPolicyClick(val context: Context): SignUpEvent()
    data class OnTermsAndConditionsClick(val context: Context): SignUpEvent()
    data class OnImeNext(val field: SignUpField): SignUpEvent()
    data class PasswordChanged(val password: String): SignUpEvent()
    object OnCloseClick: SignUpEvent()
    object OnSubmitClick: SignUpEvent()
    /**
     * Carries every form value at once with a nullable CallToAction, while SignInToExistingAccount
     * carries just the email address.
     */
    data class TryCreateAccount(val firstName: String, val lastName: String, val emailAddress: String, val password: String, val cta: CallToAction?): SignUpEvent()
    data class SignInToExistingAccount(val emailAddress: String): SignUpEvent()
}
