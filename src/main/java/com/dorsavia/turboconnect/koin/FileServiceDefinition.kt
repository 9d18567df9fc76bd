/*
 * Koin factory that builds the Retrofit FileService client. An interceptor is built from the
 * application-id repository, device info and dispatchers, and it is wrapped in a binary-body
 * OkHttp client. Retrofit then targets the file-service path of the server address. It adds a
 * Result call adapter and a JSON converter built from the scoped Json instance.
 */
package com.dorsavia.turboconnect.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.repository.ApplicationIdRepository
import com.dorsavia.turboconnect.service.remote.FileService
import com.dorsavia.turboconnect.util.getServerAddress
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object FileServiceDefinition : Function2<Scope, ParametersHolder, FileService> {
    override fun invoke(scope: Scope, parameterSet: ParametersHolder): FileService {
        // This uses the binary-body client variant, while the SignedUrlService definition uses the
        // basic client.
        val authenticatedOkHttpClient = basicBinaryBodyOkHttpClient(
            XHeaderRequestInterceptor(
                scope.get<ApplicationIdRepository>(), scope.get<DeviceInfoProvider>(), scope.get<DispatcherProvider>()
            )
        )
        // The trailing slash is required because Retrofit rejects a base URL that does not end in
        // '/'.
        val baseUrl = scope.androidContext().getServerAddress("file-service/")
        val json = scope.get<Json>()

        return Retrofit.Builder().baseUrl(baseUrl).addCallAdapterFactory(
            ResultCallAdapterFactory()
        ).addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .client(authenticatedOkHttpClient).build().create(FileService::class.java)
    }
}
