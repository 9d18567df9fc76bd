/*
 * Returns the same TokenAuthenticator it was constructed with and resolves nothing from the scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.auth.TokenAuthenticator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TokenAuthenticatorDefinition(
    private val tokenAuthenticator: TokenAuthenticator
) : (Scope, ParametersHolder) -> TokenAuthenticator {
    /**
     * Every call returns that one instance.
     */
    override fun invoke(scope: Scope, p2: ParametersHolder): TokenAuthenticator = tokenAuthenticator
}
