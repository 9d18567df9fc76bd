/*
 * Wraps a scope so ProfileApi is looked up only when invoked, with no parameters or qualifier.
 */
package com.dorsavia.auth.koin

import app.auth.ProfileApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Lazily resolves the [ProfileApi] from [scope]. */
class AuthRepositoryProvider(val scope: Scope) : Function0<ProfileApi> {
    private val parameters: ParametersDefinition? = null
    private val qualifier: Qualifier? = null
    /**
     * Nothing is cached here; each call asks the scope, which returns the shared instance for a
     * single binding.
     */
    override operator fun invoke(): ProfileApi {return scope.get(parameters = parameters, clazz = ProfileApi::class, qualifier = qualifier)}
}
