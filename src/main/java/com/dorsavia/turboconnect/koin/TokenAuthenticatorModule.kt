/*
 * Registers, in whatever Koin module it is invoked on, a single definition that serves a given
 * TokenAuthenticator.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.auth.TokenAuthenticator
import org.koin.core.module.Module

internal class TokenAuthenticatorModule(private val tokenAuthenticator: TokenAuthenticator) :
        (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single(definition = TokenAuthenticatorDefinition(tokenAuthenticator))
    }
}
