/*
 * Creates the Retrofit-backed BikeModelService by configuring a builder with a base URL, a Result
 * call adapter, a kotlinx JSON converter and a Koin-provided HTTP client, then building the
 * interface proxy.
 */
package com.dorsavia.turboconnect.koin

import org.koin.android.ext.koin.androidContext
import com.dorsavia.turboconnect.service.remote.BikeModelService
import com.dorsavia.turboconnect.util.getServerAddress
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal val BikeModelServiceFactory: (scope: Scope, parametersHolder: ParametersHolder) -> BikeModelService = { scope, _ ->
    Retrofit.Builder().apply {
        // The path ends in a slash because Retrofit rejects a base URL whose path does not.
        baseUrl(scope.androidContext().getServerAddress("mc-component-service/bike_models/"))
        addCallAdapterFactory(ResultCallAdapterFactory())
        addConverterFactory(scope.get<Json>().asConverterFactory("application/json".toMediaType()))
        // Koin resolves an OkHttpClient here, with the type inferred from the client() parameter.
        client(scope.get())
    }.build().create(BikeModelService::class.java)
}
