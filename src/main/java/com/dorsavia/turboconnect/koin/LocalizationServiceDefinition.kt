/*
 * Builds a Retrofit implementation of LocalizationService. It uses the container's OkHttpClient
 * and Json, with a base address derived from the context for the app settings path.
 */
package com.dorsavia.turboconnect.koin

import org.koin.android.ext.koin.androidContext
import com.dorsavia.turboconnect.service.remote.tune.LocalizationService
import com.dorsavia.turboconnect.util.getServerAddress
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object LocalizationServiceDefinition : (Scope, ParametersHolder) -> LocalizationService {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder
    ): LocalizationService {
        val client = scope.get<OkHttpClient>()
        // The path argument ends with a slash; Retrofit's baseUrl throws unless the final URL ends
        // with one, and it resolves endpoint paths relative to that base.
        val serverAddress = scope.androidContext().getServerAddress("mc-app-settings-service/app_settings/")
        val json = scope.get<Json>()
        // Bodies are converted with kotlinx serialization as application/json, and
        // ResultCallAdapterFactory adapts the return types of the service methods.
        return Retrofit.Builder()
            .baseUrl(serverAddress)
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(
                json.asConverterFactory("application/json".toMediaType())
            )
            .client(client)
            .build()
            .create(LocalizationService::class.java)
    }
}
