package com.dorsavia.auth.koin

import app.auth.UserApi
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import retrofit2.Retrofit

/**
 * UserApi calls go through the Retrofit whose client is named "Authenticated".
 */
internal val AuthenticatedServiceFactory: Definition<UserApi> = {
    createRetrofit(get<Retrofit>(qualifier = named("Authenticated")))
        .create(UserApi::class.java)
}
