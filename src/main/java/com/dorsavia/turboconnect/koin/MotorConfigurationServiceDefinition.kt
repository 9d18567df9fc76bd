/*
 * Koin factory that creates the Retrofit implementation of MotorConfigurationService. It uses the
 * shared OkHttpClient, the shared Json instance and a base URL made from the server address plus
 * the app settings path. The client carries its interceptors into every request this service
 * makes.
 */
package com.dorsavia.turboconnect.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import org.koin.android.ext.koin.androidContext

import com.dorsavia.turboconnect.service.remote.MotorConfigurationService
import com.dorsavia.turboconnect.util.getServerAddress
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object MotorConfigurationServiceDefinition : (Scope, ParametersHolder) -> MotorConfigurationService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MotorConfigurationService {
        val client: OkHttpClient = scope.get(OkHttpClient::class, null)
        // The trailing slash on the path matters, because Retrofit rejects a base URL whose path
        // does not end in '/'.
        val baseUrl = scope.androidContext().getServerAddress("mc-app-settings-service/app_settings/")
        val json: kotlinx.serialization.json.Json = scope.get(kotlinx.serialization.json.Json::class, null)

        return Retrofit.Builder().baseUrl(baseUrl)
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .client(client)
            .build()
            .create(MotorConfigurationService::class.java)
    }
}
