/*
 * Holds the access and refresh tokens with timing and scope fields; lastUpdated defaults to the
 * current time in milliseconds.
 */
package com.dorsavia.turboconnect.db.entity

import java.util.Calendar

data class AccessToken(
        val accessToken: String,
        val issuedAt: Long,
        val expiresAt: Long,
        val tokenType: String,
        val tokenScope: String,
        val refreshToken: String,
        val lastUpdated: Long = Calendar.getInstance().timeInMillis
)
