/*
 * Gives back a user's token only while its expiry value is positive.
 */
@file:JvmName("AccessTokenKt")

package com.dorsavia.turboconnect.db.entity

fun User.getValidToken(): AccessToken? {
    return token.run { if (isValid()) token else null }
}

fun AccessToken.isValid() = expiresAt > 0L
