/*
 * Koin factory for the Retrofit FactoryPresetsService. It is built the same way as the bike
 * settings service but rooted one path level deeper, under factory_settings/, and reuses the
 * scope's OkHttpClient and Json so client and serialization settings are shared.
 */
package com.dorsavia.turboconnect.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.dorsavia.turboconnect.service.remote.tune.FactoryPresetsService
import com.dorsavia.turboconnect.util.getServerAddress
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object FactoryPresetsServiceProvider : Function2<Scope, ParametersHolder, FactoryPresetsService> {
    override fun invoke(scope: Scope, it: ParametersHolder): FactoryPresetsService {
        val okHttp : OkHttpClient = scope.get()
        // This base path nests under the bike settings base path. Its trailing slash is what
        // Retrofit requires, and it stops the last segment from being dropped when relative
        // endpoints resolve.
        val baseUrl = scope.androidContext().getServerAddress("mc-bike-settings-service/bike_settings/factory_settings/")
        
        val json  : Json = scope.get()
        // A new Retrofit instance is built on each invocation; how often that happens depends on
        // whether the definition is registered as a single or as a factory.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .client(okHttp)
            .build().create(FactoryPresetsService::class.java)
    }
}
