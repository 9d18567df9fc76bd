/*
 * Defers lookup of the AuthDelegate until invoked, asking the scope for it with no parameters and
 * no qualifier.
 */
package com.dorsavia.auth.koin

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Lazily resolves the [com.dorsavia.auth.AuthDelegate] from [scope]. */
class AuthComponentProvider(val scope: Scope) : Function0<com.dorsavia.auth.AuthDelegate> {
    private val parameters: ParametersDefinition? = null
    private val qualifier: Qualifier? = null
    /**
     * Nothing is cached here, so each call goes back to the scope.
     */
    override operator fun invoke(): com.dorsavia.auth.AuthDelegate {return scope.get(parameters = parameters, clazz = com.dorsavia.auth.AuthDelegate::class, qualifier = qualifier)}
}
