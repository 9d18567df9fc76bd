/*
 * Koin definition that bridges CoreComponent into Koin by reading okHttpClientProvider.value at
 * resolution time and returning that OkHttpClient.
 */
package com.dorsavia.auth.koin

import com.dorsavia.core.CoreComponent
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OkHttpClientFromHolder : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient {
        return scope.get<CoreComponent>().okHttpClientProvider.value
    }
}
