/*
 * Koin factory that builds a Retrofit-backed BikeSettingsService. It takes the shared OkHttpClient
 * and Json from the scope, derives the base URL from the Android context, and adds a result call
 * adapter and a JSON converter.
 */
package com.dorsavia.turboconnect.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.dorsavia.turboconnect.service.remote.diagnose.BikeSettingsService
import com.dorsavia.turboconnect.util.getServerAddress
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object BikeSettingsServiceProvider : Function2<Scope, ParametersHolder, BikeSettingsService> {
    override fun invoke(scope: Scope, params: ParametersHolder): BikeSettingsService {
        val okHttp : OkHttpClient = scope.get()
        // The path passed in ends with a slash, because Retrofit rejects a base URL whose path
        // lacks a trailing one; relative endpoint paths resolve against it.
        val baseUrl = scope.androidContext().getServerAddress("mc-bike-settings-service/bike_settings/")

        val json : Json = scope.get()
        // The converter uses the injected Json instance with an application/json media type, so
        // request and response bodies follow that instance's settings.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .client(okHttp)
            .build().create(BikeSettingsService::class.java)
    }
}
