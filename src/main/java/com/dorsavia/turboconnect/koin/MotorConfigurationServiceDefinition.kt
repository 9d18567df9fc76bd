package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.service.remote.MotorConfigurationService
import com.dorsavia.turboconnect.util.getServerAddress
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import pf.a_2
import retrofit2.Retrofit

/**
 * Builds a Retrofit service for motor configuration settings.
 */
internal object MotorConfigurationServiceDefinition : (Scope, a_2) -> MotorConfigurationService {
    override fun invoke(scope: Scope, parameters: a_2): MotorConfigurationService {
        val client: OkHttpClient = scope.a(null, OkHttpClient::class, null)
        // Retrofit requires a base URL ending in "/", which the trailing slash of the path keeps.
        val baseUrl = getServerAddress(n4.a_2.M(scope), "mc-app-settings-service/app_settings/")
        val json: ne.a_2 = scope.a(null, ne.a_2::class, null)

        // The Result call adapter wraps the service responses, and JSON bodies are converted with
        // the media type "application/json".
        return Retrofit.Builder().baseUrl(baseUrl)
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(e5.i_2.y(json, "application/json".toMediaType()))
            .client(client)
            .build()
            .create(MotorConfigurationService::class.java)
    }
}
