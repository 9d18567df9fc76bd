/*
 * Adapts a token supplier and a listener holder to TokenAuthenticator. Each refresh calls the
 * supplier again, and each registration replaces the holder's current listener.
 */
package com.dorsavia.turbowrapper

import com.dorsavia.turboconnect.auth.TokenAuthenticator

internal class ScanBikesDependencies(
    private val tokenProvider: () -> String,
    private val listenerHolder: AuthenticationListenerHolder
) : TokenAuthenticator {

    override fun refreshToken(): String = tokenProvider()

    override fun registerAuthenticationListener(callback: (String) -> Unit) {
        listenerHolder.authenticationListener = callback
    }
}
