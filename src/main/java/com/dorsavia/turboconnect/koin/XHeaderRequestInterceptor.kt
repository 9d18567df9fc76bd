/*
 * Keeps the repository and providers behind an OkHttp interceptor. Its updateRequest adds the
 * application ID header to a request builder when an ID exists.
 */
package com.dorsavia.turboconnect.koin

import okhttp3.Request
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.repository.ApplicationIdRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor

/**
 * Adds the Application ID as a header to requests, if it is available
 */
internal class XHeaderRequestInterceptor(
    private val applicationIdRepository: ApplicationIdRepository,
    internal val deviceInfoProvider: DeviceInfoProvider,
    internal val dispatcherProvider: DispatcherProvider
) {
    val requestInterceptor: Interceptor = ConfiguredInterceptor(this, 1)

    /**
     * Suspends while the ID is fetched. If it is null the builder is left unchanged; otherwise
     * header() sets it and replaces any earlier value of that name.
     */
    internal suspend fun updateRequest(requestBuilder: Request.Builder) {
        applicationIdRepository.getApplicationId()?.let { requestBuilder.header("X-SBC-APPLICATION-ID", it) }
    }

    companion object
}
