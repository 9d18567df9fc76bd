/*
 * Defines the results the sign-in event handler emits. Data classes carry field values, validation
 * errors, failures, navigation arguments or a Play Services status, while objects mark states that
 * need no payload.
 */
package com.dorsavia.auth.ui

import com.dorsavia.auth.SignIn
import com.dorsavia.auth.user.AuthApiException
import com.dorsavia.auth.util.FormValidationError
import com.dorsavia.core.android.PlayServicesChecker

internal sealed class SignInResult {
    data class DidAppear(val navigationArguments: SignIn) : SignInResult()
    data class OnEmailAddressChanged(val emailAddress: String, val errorState: FormValidationError) : SignInResult()
    data class OnPasswordChanged(val password: String, val errorState: FormValidationError) : SignInResult()
    /**
     * Carries the checker itself along with the status code, so a consumer has both in hand when
     * handling a resolvable Play Services problem.
     */
    data class PlayServicesResolvable(val playServicesProvider: PlayServicesChecker, val code: Int): SignInResult()
    data class LoginFailure(val error: AuthApiException) : SignInResult()
    data class ForgotPassword(val email: String) : SignInResult()
    object PlayServicesUnavailable : SignInResult()
    object Dismissed : SignInResult()
    object Started2 : SignInResult()
    object Loading : SignInResult()
    object Submitted : SignInResult()
    object SignedIn : SignInResult()
    object Unregistered : SignInResult()
}
