/*
 * Lazy initializer that, each time it is invoked, looks up the Retrofit bound to its qualifier in
 * the captured scope.
 */
package com.dorsavia.auth.koin

import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class BaseRetrofitLazy(
    private val scope: Scope,
    private val qualifier: StringQualifier,
) : Function0<Retrofit> {
    override fun invoke(): Retrofit {
        return scope.get(qualifier)
    }
}
