/*
 * Builds the Retrofit client for BikeLockService. It takes the shared OkHttpClient and Json from
 * the scope and derives a base URL from the Android context for a fixed service path. It then
 * creates the interface proxy. Bodies are encoded and decoded by the kotlinx serialization JSON
 * converter, and ResultCallAdapterFactory adapts the calls' return types.
 */
package com.dorsavia.turboconnect.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.dorsavia.turboconnect.service.remote.BikeLockService
import com.dorsavia.turboconnect.util.getServerAddress
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * The path ends in a slash because Retrofit rejects a base URL that does not end in '/'.
 */
internal val BikeLockServiceDefinition: (Scope, ParametersHolder) -> BikeLockService = { scope, _ ->
    val client: OkHttpClient = scope.get()
    val baseUrl = scope.androidContext().getServerAddress("mc-bike-settings-service/bike_settings/")
    val json: Json = scope.get()

    Retrofit.Builder()
        .baseUrl(baseUrl)
        .addCallAdapterFactory(ResultCallAdapterFactory())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .callFactory(client)
        .build()
        .create(BikeLockService::class.java)
}
