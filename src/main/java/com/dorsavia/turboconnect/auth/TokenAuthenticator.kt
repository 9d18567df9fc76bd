/*
 * Declares a String-returning token refresh and registration of listeners that take a String.
 */
package com.dorsavia.turboconnect.auth

interface TokenAuthenticator {

    fun refreshToken(): String

    fun registerAuthenticationListener(listener: (String) -> Unit)
}
