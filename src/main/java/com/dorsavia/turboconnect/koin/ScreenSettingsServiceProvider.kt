/*
 * Produces the ScreenSettingsService proxy the same way as the hardware compatibility service. It
 * uses the shared OkHttpClient and Json from the scope, ResultCallAdapterFactory for call results,
 * and a base URL built by getServerAddress.
 */
package com.dorsavia.turboconnect.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import org.koin.android.ext.koin.androidContext

import com.dorsavia.turboconnect.service.remote.ScreenSettingsService
import com.dorsavia.turboconnect.util.getServerAddress
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val ScreenSettingsServiceProvider = { scope: Scope, _: ParametersHolder ->
    val okHttpClient = scope.get<OkHttpClient>()

    val address = scope.androidContext().getServerAddress("mc-app-settings-service/v1/screen_settings/")

    Retrofit.Builder()
        .baseUrl(address)
        .addCallAdapterFactory(ResultCallAdapterFactory())
        .addConverterFactory(
            scope.get<kotlinx.serialization.json.Json>().asConverterFactory("application/json".toMediaType())
        )
        .client(okHttpClient)
        .build()
        .create(ScreenSettingsService::class.java)
}
