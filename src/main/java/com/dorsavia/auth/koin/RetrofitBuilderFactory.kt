/*
 * Assembles a Retrofit from scratch with scalar and Gson converters, an RxJava2 call adapter, the
 * OkHttp client qualified Base and AuthConfig's API base URL.
 */
package com.dorsavia.auth.koin

import com.dorsavia.auth.AuthConfig
import com.dorsavia.core.CoreComponent
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Returns the receiver as non-null, or throws NullPointerException with a message such as "gson ==
 * null".
 */
private inline fun <T : Any> T?.sanityCheckNotNullAndGet(variableName: String): T {
    if (this == null) throw NullPointerException(variableName + " == null")
    return this
}

internal val RetrofitBuilderFactory: Definition<Retrofit> = {
    with(Retrofit.Builder()) {
        // Converter factories are consulted in the order added, so the scalars converter is
        // tried before Gson.
        addConverterFactory(ScalarsConverterFactory.create())
        addConverterFactory(
            GsonConverterFactory.create(
                get<CoreComponent>().gsonProvider.value.sanityCheckNotNullAndGet("gson")
            )
        )
        addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        client(get(qualifier = named("Base")))
        // Retrofit throws IllegalArgumentException for a URL that is malformed or whose path does
        // not end in a slash.
        baseUrl(get<AuthConfig>().apiBaseUrl)
        build()
    }
}
