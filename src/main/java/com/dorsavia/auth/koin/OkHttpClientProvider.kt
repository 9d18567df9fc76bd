/*
 * Defers lookup of a named OkHttpClient until invoked, asking the scope for the client registered
 * under the qualifier given at construction.
 */
package com.dorsavia.auth.koin

import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

/** Lazily resolves the [OkHttpClient] registered under the given qualifier from [scope]. */
class OkHttpClientProvider(val scope: Scope, qualifier: StringQualifier) : Function0<OkHttpClient> {
    /**
     * networkingModule binds "Base", "Authenticated" and "Unauthenticated"; any other name makes
     * invoke throw, and each invoke builds a new client, since these are factories.
     */
    private val qualifier: Qualifier? = qualifier
    private val parameters: ParametersDefinition? = null
    override operator fun invoke(): OkHttpClient {return scope.get(parameters = parameters, clazz = OkHttpClient::class, qualifier = qualifier)}
}
