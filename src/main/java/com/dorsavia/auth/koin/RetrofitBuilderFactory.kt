package com.dorsavia.auth.koin

import adapter.CallAdapterFactory
import com.dorsavia.auth.AuthConfig
import com.dorsavia.core.CoreComponent
import converter.ResponseConverterFactory
import gson.GsonConverterFactory
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import retrofit2.Retrofit

/**
 * Turns a null into an NPE naming the variable, e.g. "gson == null".
 */
private inline fun <T : Any> T?.sanityCheckNotNullAndGet(variableName: String): T {
    if (this == null) throw NullPointerException(variableName + " == null")
    return this
}

/**
 * The base Retrofit that the authenticated and unauthenticated instances copy through
 * newBuilder().
 */
internal val RetrofitBuilderFactory: Definition<Retrofit> = {
    with(Retrofit.Builder()) {
        // Converter factories are consulted in the order added, so ResponseConverterFactory is
        // tried before Gson.
        addConverterFactory(ResponseConverterFactory())
        addConverterFactory(
            GsonConverterFactory(
                gson = get<CoreComponent>().gsonProvider.value.sanityCheckNotNullAndGet("gson")
            )
        )
        addCallAdapterFactory(CallAdapterFactory())
        client(get(qualifier = named("Base")))
        // The base URL comes from AuthConfig, so every derived Retrofit uses the same host.
        baseUrl(get<AuthConfig>().apiBaseUrl)
        build()
    }
}
