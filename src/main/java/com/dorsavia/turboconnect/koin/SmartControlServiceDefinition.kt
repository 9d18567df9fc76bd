/*
 * Builds the Retrofit client for SmartControlService. It combines the scope's OkHttpClient and
 * Json with a base URL that the Android context resolves for the app settings service path.
 * Requests and responses use the kotlinx serialization JSON converter, and
 * ResultCallAdapterFactory adapts each call's return type before the interface proxy is created.
 */
package com.dorsavia.turboconnect.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.dorsavia.turboconnect.service.remote.SmartControlService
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
 * The trailing slash on the path is needed because Retrofit rejects a base URL that does not end
 * in '/'.
 */
internal val SmartControlServiceDefinition: (Scope, ParametersHolder) -> SmartControlService = { scope, _ ->
    val client: OkHttpClient = scope.get()
    val baseUrl = scope.androidContext().getServerAddress("mc-app-settings-service/app_settings/")
    val json: Json = scope.get()

    Retrofit.Builder()
        .baseUrl(baseUrl)
        .addCallAdapterFactory(ResultCallAdapterFactory())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .callFactory(client)
        .build()
        .create(SmartControlService::class.java)
}
