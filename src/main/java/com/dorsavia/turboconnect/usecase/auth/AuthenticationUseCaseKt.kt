/*
 * Turns a decoded JWT into an AccessToken holding its raw text, issue and expiry times in
 * milliseconds, and three fixed strings.
 */
@file:JvmName("AuthenticationUseCaseKt")

package com.dorsavia.turboconnect.usecase.auth

import com.dorsavia.turboconnect.db.entity.AccessToken
import java.util.Calendar
import com.auth0.android.jwt.JWT

fun JWT.toAccessToken(): AccessToken {
    val now = Calendar.getInstance().timeInMillis
    // A missing exp or iat claim falls back to the current time.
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
