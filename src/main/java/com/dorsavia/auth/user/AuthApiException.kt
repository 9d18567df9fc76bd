/*
 * Models auth failures as a closed set of exceptions, each fixing a numeric code and an analytics
 * reason string that also becomes the Exception message. Some take both values from an
 * AuthErrorCode entry, and others build them from a passed code or use fixed ones.
 */
package com.dorsavia.auth.user

import com.dorsavia.auth.util.FormValidationError
import com.dorsavia.core.android.PlayServicesChecker

/**
 * A sign-in, sign-up or account failure. [code] and [failureReason] go to analytics; the type tells
 * the screens which message to show.
 */
sealed class AuthApiException(val code: Int, val failureReason: String) : Exception(failureReason) {
    /**
     * Takes both code and reason from one AuthErrorCode entry, so the pair always matches that
     * entry.
     */
    private constructor(error: AuthErrorCode) : this(error.errorCode, error.analyticsString)

    class Unknown(code: Int = -1) : AuthApiException(code, "UNKNOWN")
    /**
     * Code(404) gives the reason "HTTP_404", and Status builds "STATUS_" the same way.
     */
    class Code(code: Int) : AuthApiException(code, "HTTP_$code")
    class Status(code: Int) : AuthApiException(code, "STATUS_$code")
    class GenericError(code: Int) : AuthApiException(code, "GENERIC_ERROR")
    class MissingJwt(code: Int) : AuthApiException(code, AuthErrorCode.ANALYTICS_ERROR_CODE_MISSING_JWT.analyticsString)
    class ServerError(code: Int) : AuthApiException(code, "SERVER_ERROR")
    /**
     * Maintenance and Timeout share code 998, so only the type or the reason tells them apart.
     */
    class Maintenance : AuthApiException(998, "MAINTENANCE")
    class Timeout : AuthApiException(998, "TIMEOUT")
    class EmailAlreadyRegistered(val email: String) : AuthApiException(AuthErrorCode.USER_ALREADY_EXISTS)
    class EmailNotVerified(val email: String) : AuthApiException(AuthErrorCode.EMAIL_NOT_VERIFIED)
    object InvalidCredentials : AuthApiException(AuthErrorCode.INVALID_USERNAME_OR_PASSWORD)
    object UserNotActive : AuthApiException(AuthErrorCode.USER_NOT_ACTIVE)
    object Unregistered : AuthApiException(AuthErrorCode.EMAIL_DOES_NOT_EXIST)
    object NetworkFailure : AuthApiException(AuthErrorCode.NETWORK_CONNECTION_FAILURE)
    /**
     * Both form errors use code -1 and carry the FormValidationError for detail.
     */
    class InvalidEmail(val error: FormValidationError) : AuthApiException(-1, "INVALID_EMAIL")
    class InvalidPassword(val error: FormValidationError) : AuthApiException(-1, "INVALID_PASSWORD")
    class PlayServicesResolvable(val playServicesChecker: PlayServicesChecker, code: Int) :
        AuthApiException(code, "PLAY_SERVICES_RESOLVABLE")
    object PlayServicesFailure : AuthApiException(-1, "PLAY_SERVICES_FAILURE")
}
