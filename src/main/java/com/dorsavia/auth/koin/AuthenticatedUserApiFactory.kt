/*
 * Passes the Retrofit qualified Authenticated through createRetrofit and asks the result for a
 * UserAPI implementation.
 */
package com.dorsavia.auth.koin

import com.solvafen.retrofit.core.apis.UserAPI
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import retrofit2.Retrofit

internal val AuthenticatedUserApiFactory: Definition<UserAPI> = {
    createRetrofit(get<Retrofit>(qualifier = named("Authenticated")))
        .create(UserAPI::class.java)
}
