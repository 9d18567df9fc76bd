/*
 * Koin definition that assembles an AuthorizationManager from three authenticators resolved from
 * the container.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.auth.Authenticator
import com.dorsavia.turboconnect.auth.AuthorizationManager
import com.dorsavia.turboconnect.usecase.auth.AuthenticationUseCase
import com.dorsavia.turboconnect.usecase.auth.AuthorizationUseCase
import org.koin.core.definition.Definition

/**
 * The two use cases are looked up by their concrete types and then cast to Authenticator, so the
 * cast throws ClassCastException if either no longer implements it.
 */
internal val AuthorizationManagerDefinition: Definition<AuthorizationManager> = {
    AuthorizationManager(
        profileAuthenticator = get<AuthenticationUseCase>() as Authenticator,
        apiAuthenticator = get<AuthorizationUseCase>() as Authenticator,
        accessPolicyAuthenticator = get(),
    )
}
