/*
 * Koin definition that builds a Retrofit implementation of ErrorRulesService. It uses the
 * container's OkHttpClient and Json, ResultCallAdapterFactory for call results, and a JSON
 * converter for bodies.
 */
package com.dorsavia.turboconnect.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.dorsavia.turboconnect.service.remote.diagnose.ErrorRulesService
import com.dorsavia.turboconnect.util.getServerAddress
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import retrofit2.Retrofit

/**
 * The base URL comes from the app settings service path rather than an error rules path, so
 * endpoints in ErrorRulesService resolve under app_settings/. The trailing slash stays because
 * Retrofit rejects base URLs without one.
 */
internal val ErrorRulesServiceDefinition: Definition<ErrorRulesService> = {
    val okHttpClient = get<OkHttpClient>()
    val serverAddress = androidContext().getServerAddress("mc-app-settings-service/app_settings/")
    val json = get<Json>()
    Retrofit.Builder()
        .baseUrl(serverAddress)
        .addCallAdapterFactory(ResultCallAdapterFactory())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .client(okHttpClient)
        .build()
        .create(ErrorRulesService::class.java)
}
