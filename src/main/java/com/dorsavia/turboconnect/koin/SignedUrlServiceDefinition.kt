/*
 * Koin factory that builds the Retrofit SignedUrlService client. An interceptor is built from the
 * application-id repository, device info and dispatchers, and it is placed in a basic OkHttp
 * client. Retrofit targets the file-service base path and uses a Result call adapter and a JSON
 * converter built from the scoped Json.
 */
package com.dorsavia.turboconnect.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.repository.ApplicationIdRepository
import com.dorsavia.turboconnect.service.remote.SignedUrlService
import com.dorsavia.turboconnect.util.getServerAddress
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object SignedUrlServiceDefinition :
    Function2<Scope, ParametersHolder, SignedUrlService> {
    override fun invoke(scope: Scope, parameterSet: ParametersHolder): SignedUrlService {
        // This uses the basic client, while the FileService definition uses the binary-body
        // variant.
        val authenticatedOkHttpClient = basicOkHttpClient(
            XHeaderRequestInterceptor(
                scope.get<ApplicationIdRepository>(), scope.get<DeviceInfoProvider>(), scope.get<DispatcherProvider>()
            )
        )
        // This shares the file-service base path with FileService, and the trailing slash keeps
        // Retrofit from rejecting the URL.
        val baseUrl = scope.androidContext().getServerAddress("file-service/")
        val json = scope.get<Json>()
        return Retrofit.Builder().baseUrl(baseUrl).addCallAdapterFactory(
            ResultCallAdapterFactory()
        ).addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .client(authenticatedOkHttpClient).build().create(
                SignedUrlService::class.java
            )
    }
}
