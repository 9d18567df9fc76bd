package com.dorsavia.turboconnect.auth

import com.dorsavia.turboconnect.model.auth.Policy

/**
 * Gives the authorization to execute a call by delegating to the profile, API and access policy authenticators.
 */
class AuthorizationManager(
    @JvmField val profileAuthenticator: Authenticator,
    @JvmField val apiAuthenticator: Authenticator,
    @JvmField val accessPolicyAuthenticator: AccessPolicyAuthenticator
) {

    /**
     * Policy checks go only to the access policy authenticator; profile and API authentication are
     * not consulted here.
     */
    fun isAllowed(policy: Policy?): Boolean {
        return accessPolicyAuthenticator.isAllowed(policy)
    }

    /**
     * The API and profile checks are independent; callers needing both must call each, and either
     * may throw if interrupted.
     */
    @Throws(InterruptedException::class)
    fun isAuthorizedAPI(): Boolean {
        return apiAuthenticator.isAuthenticated()
    }

    @Throws(InterruptedException::class)
    fun isAuthorizedProfile(): Boolean {
        return profileAuthenticator.isAuthenticated()
    }
}
