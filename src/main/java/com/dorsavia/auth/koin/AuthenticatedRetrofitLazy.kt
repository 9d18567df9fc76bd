/*
 * Lazy initializer whose invoke resolves a Retrofit from the captured scope under the captured
 * qualifier on each call.
 */
package com.dorsavia.auth.koin

import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class AuthenticatedRetrofitLazy(
    private val scope: Scope,
    private val qualifier: StringQualifier,
) : Function0<Retrofit> {
    override fun invoke(): Retrofit {
        return scope.get(qualifier)
    }
}
