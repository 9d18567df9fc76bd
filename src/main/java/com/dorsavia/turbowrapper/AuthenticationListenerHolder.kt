package com.dorsavia.turbowrapper

// Holds the authentication listener registered through the token authenticator
class AuthenticationListenerHolder {

    /**
     * Defaults to a no-op so calls made before any listener is registered do nothing.
     */
    var authenticationListener: (String) -> Unit = NoOpCallback

    private object NoOpCallback : (String) -> Unit {
        override fun invoke(value: String) {}
    }
}
