/*
 * Koin definition that builds the Retrofit implementation of ServiceActivityService. It uses the
 * scope's OkHttpClient and Json, as ActionRecallServiceFactory does, and takes its base URL from
 * the context's server address with a versioned path ending in a slash.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.service.remote.ServiceActivityService
import com.dorsavia.turboconnect.util.getServerAddress
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import org.koin.android.ext.koin.androidContext
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

/**
 * Retrofit tries call adapters and converters in the order they were added, so here the Result
 * adapter wraps calls and the Json converter handles bodies as application/json.
 */
internal val ServiceActivityServiceFactory: Scope.(ParametersHolder) -> ServiceActivityService = { _ ->
    val client = get<OkHttpClient>()

    val url = androidContext().getServerAddress("service-action-service/v1/")
    val json = get<Json>()
    Retrofit.Builder()
        .baseUrl(url)
        .addCallAdapterFactory(ResultCallAdapterFactory())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .client(client)
        .build()
        .create(ServiceActivityService::class.java)
}
