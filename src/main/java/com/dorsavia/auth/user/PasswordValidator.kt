/*
 * Wraps a present password in Success, or else reports the PASSWORD_REGEX_FAILURE error code as a
 * Failure.
 */
package com.dorsavia.auth.user

import com.dorsavia.core.network.NetworkResult

/**
 * Validates that a password is neither null nor empty
 */
internal object PasswordValidator : (String?) -> NetworkResult<String> {

    override fun invoke(input: String?): NetworkResult<String> {
        // Null and the empty string both fail, while blank strings such as spaces pass.
        if (input.isNullOrEmpty())
            return NetworkResult.Failure(
                error = AuthApiException.Code(
                    AuthErrorCode.PASSWORD_REGEX_FAILURE.errorCode
                )
            )
        return NetworkResult.Success(input)
    }

}
