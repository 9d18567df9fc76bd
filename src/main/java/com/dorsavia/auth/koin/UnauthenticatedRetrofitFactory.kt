/*
 * Copies the Base-qualified Retrofit with its converters, adapters and base URL, but with the
 * client qualified Unauthenticated.
 */
package com.dorsavia.auth.koin

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import retrofit2.Retrofit

internal val UnauthenticatedRetrofitFactory: Definition<Retrofit> = {
    get<Retrofit>(qualifier = named("Base")).run {
        newBuilder().run {
            client(get(qualifier = named("Unauthenticated")))
            build()
        }
    }
}
