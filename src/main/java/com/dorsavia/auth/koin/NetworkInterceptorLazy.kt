/*
 * Lazy initializer that resolves an OkHttp Interceptor from the captured scope by its captured
 * qualifier whenever invoked.
 */
package com.dorsavia.auth.koin

import okhttp3.Interceptor
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal class NetworkInterceptorLazy(
    private val scope: Scope,
    private val qualifier: StringQualifier,
) : Function0<Interceptor> {
    override fun invoke(): Interceptor {
        return scope.get(qualifier)
    }
}
