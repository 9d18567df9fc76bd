/*
 * Builds the Retrofit client for the presets bike-settings service. It takes the shared
 * OkHttpClient and gets a base URL from the Android context for the bike-settings path. It then
 * adds a result call adapter and a kotlinx Json converter for "application/json", and creates the
 * service interface.
 */
package com.dorsavia.turboconnect.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.dorsavia.turboconnect.service.remote.tune.PresetsBikeSettingsService
import com.dorsavia.turboconnect.util.getServerAddress
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import org.koin.android.ext.koin.androidContext

internal object PresetsBikeSettingsServiceDefinition : Function2<Scope, ParametersHolder, PresetsBikeSettingsService> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PresetsBikeSettingsService =
        scope.get<OkHttpClient>().run {
            // The path passed here ends in "/", which Retrofit requires when a base URL has a path
            // segment, and endpoint paths are resolved relative to it.
            scope.androidContext().getServerAddress(
                "mc-bike-settings-service/bike_settings/"
            ).let { backendUrl ->
                Retrofit.Builder()
                    .baseUrl(backendUrl)
                    .addCallAdapterFactory(ResultCallAdapterFactory())
                    .addConverterFactory(scope.get<Json>().asConverterFactory("application/json".toMediaType()))
                    .client(this)
                    .build()
                    .create(PresetsBikeSettingsService::class.java)
            }
        }
}
