/*
 * Koin definition that builds the Retrofit implementation of ActionRecallService. It takes the
 * OkHttpClient and Json from the scope and derives the base URL from the Android context plus a
 * fixed path. It also adds a Result call adapter and a JSON converter.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.service.remote.ActionRecallService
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
 * The path ends with a slash because Retrofit's baseUrl rejects a URL whose path does not end in
 * one. The parameters holder is ignored.
 */
internal val ActionRecallServiceFactory: Scope.(ParametersHolder) -> ActionRecallService =
    { _ ->
        val client = get<OkHttpClient>()

        val url = androidContext().getServerAddress("mc-app-settings-service/app_settings/")
        val json = get<Json>()
        Retrofit.Builder()
            .baseUrl(url)
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .client(client)
            .build()
            .create(ActionRecallService::class.java)
    }
