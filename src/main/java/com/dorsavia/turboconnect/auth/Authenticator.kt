package com.dorsavia.turboconnect.auth

/**
 * Checks authentication state; implementations may block while checking.
 */
interface Authenticator {

    /**
     * Tests whether the user is authenticated.
     *
     * @throws InterruptedException
     */
    @Throws(InterruptedException::class)
    fun isAuthenticated(): Boolean

}
