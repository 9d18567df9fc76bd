/*
 * Koin definition that derives a new OkHttpClient from the "Base" client through newBuilder, so it
 * inherits that client's settings, connection pool and dispatcher.
 */
package com.dorsavia.auth.koin

import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object BaseOkHttpClientBuilder : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient {
        return scope.get<OkHttpClient>(named("Base")).newBuilder().build()
    }
}
