/*
 * Picks the auth server's host name, its SHA-256 certificate fingerprint and the JWT public key
 * file name for the environment named in the context's resources.
 */
package com.dorsavia.turboconnect.util

import android.content.Context

object AuthSettings {

    /**
     * Each when is exhaustive over Environment, so a new environment fails to compile until every
     * getter handles it.
     */
    fun getCertificateHostName(context: Context): String {
        return when (context.getEnvironment()) {
            Environment.STAGING -> "api.staging.cloud.example"
            Environment.PROD -> "api.production.cloud.example"
        }
    }

    fun getCertificateFingerprint(context: Context): String {
        return when (context.getEnvironment()) {
            Environment.STAGING -> "sha256/YohFEvIDAFsbh4XGAGJaPpxxU5sBZcGUKc1BXtf8qjs="
            Environment.PROD -> "sha256/llD8zHlTGdC8mYXYip0KG95BE00rLBAoeMdTdie7WQo="
        }
    }

    fun getJWTPublicKeyFile(context: Context): String {
        return when (context.getEnvironment()) {
            Environment.STAGING -> "staging.jwt.public.key"
            Environment.PROD -> "prod.jwt.public.key"
        }
    }

}
