/*
 * Builds the Retrofit client for KeystoreService from the scope's OkHttpClient and Json. Its base
 * URL is the server address that the Android context yields for a versioned service path. Bodies
 * go through the kotlinx serialization JSON converter, and ResultCallAdapterFactory handles call
 * adaptation.
 */
package com.dorsavia.turboconnect.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.dorsavia.turboconnect.service.remote.KeystoreService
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
 * The path keeps its trailing slash because Retrofit refuses base URLs that do not end in '/'.
 */
internal val KeystoreServiceDefinition: (Scope, ParametersHolder) -> KeystoreService = { scope, _ ->
    val client: OkHttpClient = scope.get()
    val baseUrl = scope.androidContext().getServerAddress("keystore-service/v2/")
    val json: Json = scope.get()

    Retrofit.Builder()
        .baseUrl(baseUrl)
        .addCallAdapterFactory(ResultCallAdapterFactory())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .callFactory(client)
        .build()
        .create(KeystoreService::class.java)
}
