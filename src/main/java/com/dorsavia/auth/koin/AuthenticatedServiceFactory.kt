package com.dorsavia.auth.koin

import app.auth.AuthService
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import retrofit2.Retrofit

/**
 * AuthService calls go through the Retrofit whose client is named "Authenticated".
 */
internal val AuthenticatedServiceFactory: Definition<AuthService> = {
    createRetrofit(get<Retrofit>(qualifier = named("Authenticated")))
        .create(AuthService::class.java)
}
