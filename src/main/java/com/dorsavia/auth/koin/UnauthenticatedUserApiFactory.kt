/*
 * Passes the Retrofit qualified Unauthenticated through createRetrofit and asks the result for a
 * UserAPI implementation.
 */
package com.dorsavia.auth.koin

import com.solvafen.retrofit.core.apis.UserAPI
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import retrofit2.Retrofit

internal val UnauthenticatedUserApiFactory: Definition<UserAPI> = {
    createRetrofit(get<Retrofit>(qualifier = named("Unauthenticated")))
        .create(UserAPI::class.java)
}
