/*
 * Picks which authorization check a SecuredMethod call must pass.
 */
package com.dorsavia.turboconnect.security

enum class AuthorizationScope {
    API,
    PROFILE
}
