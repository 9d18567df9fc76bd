/*
 * Creates the HardwareCompatibilityService Retrofit proxy. It reuses the scope's OkHttpClient and
 * Json, derives the base URL from the Android context, routes calls through
 * ResultCallAdapterFactory and decodes JSON bodies with kotlinx.serialization.
 */
package com.dorsavia.turboconnect.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import org.koin.android.ext.koin.androidContext

import com.dorsavia.turboconnect.service.remote.HardwareCompatibilityService
import com.dorsavia.turboconnect.util.getServerAddress
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val HardwareCompatibilityServiceProvider = { scope: Scope, _: ParametersHolder ->
    val okHttpClient = scope.get<OkHttpClient>()

    val hostname = scope.androidContext().getServerAddress("mc-app-settings-service/app_settings/")

    Retrofit.Builder()
        .baseUrl(hostname)
        .addCallAdapterFactory(ResultCallAdapterFactory())
        .addConverterFactory(
            scope.get<kotlinx.serialization.json.Json>().asConverterFactory("application/json".toMediaType())
        )
        .client(okHttpClient)
        .build()
        .create(HardwareCompatibilityService::class.java)
}
