/*
 * Results that AccountState emits and ResetPasswordViewModel reduces. Both Dismissed and Back can
 * lead to sign-in, but Dismissed does so only after a reset was sent.
 */
package com.dorsavia.auth.ui

import com.dorsavia.auth.user.AuthApiException
import com.dorsavia.auth.util.FormValidationError

/** Each state change of the forgot-password screen. */
sealed class ForgotPasswordResult {
    data class EmailChanged(val email: String, val errorState: FormValidationError) : ForgotPasswordResult()
    object Loading : ForgotPasswordResult()
    data class Sent(val email: String) : ForgotPasswordResult()
    data class Failed(val error: AuthApiException) : ForgotPasswordResult()
    object Dismissed : ForgotPasswordResult()
    object Back : ForgotPasswordResult()
}
