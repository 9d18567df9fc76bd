/*
 * Copies the Base-qualified Retrofit with its converters, adapters and base URL, swapping in the
 * client qualified Authenticated.
 */
package com.dorsavia.auth.koin

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import retrofit2.Retrofit

internal val AuthenticatedRetrofitFactory: Definition<Retrofit> = {
    get<Retrofit>(qualifier = named("Base"))
        .newBuilder()
        .client(get(qualifier = named("Authenticated")))
        .build()
}
