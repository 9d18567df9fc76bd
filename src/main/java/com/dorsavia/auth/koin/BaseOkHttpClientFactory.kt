/*
 * Koin definition that copies the "Base" OkHttpClient through newBuilder, giving a separate client
 * object that keeps its configuration, pool and dispatcher.
 */
package com.dorsavia.auth.koin

import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object BaseOkHttpClientFactory : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient {
        return scope.get<OkHttpClient>(named("Base")).newBuilder().build()
    }
}
