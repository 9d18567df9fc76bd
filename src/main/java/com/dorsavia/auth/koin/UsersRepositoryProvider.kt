/*
 * Wraps a scope so UsersRepository is looked up only when invoked, with no parameters or
 * qualifier.
 */
package com.dorsavia.auth.koin

import com.dorsavia.auth.user.UsersRepository
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Lazily resolves the [UsersRepository] from [scope]. */
class UsersRepositoryProvider(val scope: Scope) : Function0<UsersRepository> {
    private val parameters: ParametersDefinition? = null
    private val qualifier: Qualifier? = null
    /**
     * UsersRepository is a factory binding, so each call builds a new repository rather than
     * reusing one.
     */
    override operator fun invoke(): UsersRepository {return scope.get(parameters = parameters, clazz = UsersRepository::class, qualifier = qualifier)}
}
