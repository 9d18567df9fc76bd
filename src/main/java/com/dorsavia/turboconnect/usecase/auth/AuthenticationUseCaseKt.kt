@file:JvmName("AuthenticationUseCaseKt")

package com.dorsavia.turboconnect.usecase.auth

import com.dorsavia.turboconnect.db.entity.AccessToken
import java.util.Calendar
import jwt.Jwt

/**
 * Missing exp or iat claims fall back to the current time, so a token without exp gets expiresAt
 * equal to now.
 */
fun Jwt.toAccessToken(): AccessToken {
    val now = Calendar.getInstance().timeInMillis
    val expiresAtMillis = expiresAt?.time ?: now
    val issuedAtMillis = issuedAt?.time ?: now

    return AccessToken(
        toString(),
        issuedAtMillis,
        expiresAtMillis,
        "bearer",
        "SDK",
        "_none_"
    )
}
