/*
 * Runs RemoteLoggingWorker against StandInServer. Retrofit serves the logging, upload and
 * connections APIs from the server's base URL, and the test sets the server's uuid and upload
 * address with plain HTTP requests. A first run uploads the cached log file and records the uuid
 * as the application id. After the upload address is removed, the result depends only on the run
 * attempt count passed to each worker.
 */
package com.dorsavia.android.workers

import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import app.browser.CacheFileWriter
import app.browser.CoroutineDispatchers
import com.dorsavia.android.di.ApplicationIdInterceptor
import com.dorsavia.android.repositories.RemoteLoggingRepository
import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.core.logging.LogDropper
import com.dorsavia.hiltshared.repositories.UserPreferencesStoreImpl
import com.dorsavia.ridemanager.RideManager
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import connections.UserConnectionsRepository
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import logs.LogUploader
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remotelogging.RemoteLoggingApi
import retrofit2.Retrofit
import standin.StandInServer

/** The worker uploads a log file to the address that the logging service gives for the installation's uuid. */
@RunWith(RobolectricTestRunner::class)
class RemoteLoggingWorkerTest {
    private val server = StandInServer()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.close()

    /**
     * Sends one raw request and returns the response body as UTF-8. HttpURLConnection's
     * inputStream throws for an error status, so a rejected set-up request fails the test here.
     */
    private fun request(method: String, path: String, body: String? = null): String =
        (URL(server.baseUrl + path).openConnection() as HttpURLConnection).run {
            requestMethod = method
            if (body != null) {
                doOutput = true
                outputStream.use { it.write(body.toByteArray()) }
            }
            inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        }

    /**
     * WorkerParameters is built by hand so the input data and the run attempt count can be chosen.
     * The fileName "log-1.json" matches the file written into cacheDir below. The progress and
     * foreground updaters return futures that are never set.
     */
    private fun worker(repository: RemoteLoggingRepository, runAttemptCount: Int): RemoteLoggingWorker {
        val executor = Executors.newSingleThreadExecutor()
        val parameters = WorkerParameters(
            UUID.randomUUID(), workDataOf("fileName" to "log-1.json"), emptyList(), WorkerParameters.RuntimeExtras(),
            runAttemptCount, 0, executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() }
        )
        return RemoteLoggingWorker(context, parameters, repository)
    }

    @Test
    fun theLogFileGoesToTheGivenAddressAndAFailedServiceIsRetriedFiveTimes() = runBlocking {
        // One Retrofit instance backs all three APIs, with the kotlinx JSON converter for
        // application/json bodies.
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(Json.asConverterFactory("application/json".toMediaType()))
            .build()
        // Remote logging reads no ride state.
        val rideManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RideManager::class.java)) { _, _, _ ->
            throw UnsupportedOperationException()
        } as RideManager
        val preferences = UserPreferencesRepository(
            UserPreferencesStoreImpl(context), retrofit.create(UserConnectionsRepository::class.java), rideManager
        )
        val repository = RemoteLoggingRepository(
            retrofit.create(RemoteLoggingApi::class.java), CacheFileWriter(context), retrofit.create(LogUploader::class.java),
            LogDropper(), CoroutineDispatchers(), preferences
        )
        // The file content is the same text that the GET below expects back from the upload
        // address.
        context.cacheDir.resolve("log-1.json").writeText("""{"logLines":[]}""")
        // Both values are sent as JSON strings. The upload address embeds the uuid "install-7" and
        // the file name, so a successful upload lands at uploads/install-7/log-1.json.
        request("PUT", "logging/uuid", "\"install-7\"")
        request("PUT", "logging/upload-url/install-7", "\"${server.baseUrl}uploads/install-7/log-1.json\"")

        // Attempt count 0, with both the uuid and the upload address available.
        assertEquals(ListenableWorker.Result.success(), worker(repository, 0).doWork())
        assertEquals("""{"logLines":[]}""", request("GET", "uploads/install-7/log-1.json"))
        // The worker's run sets ApplicationIdInterceptor.applicationId to the uuid it was given,
        // "install-7".
        assertEquals("install-7", ApplicationIdInterceptor.applicationId)

        // The service has no address for the uuid (404): retried while fewer than five attempts were made.
        request("DELETE", "logging/upload-url/install-7")
        // With the address gone, attempt count 4 is still below five and yields retry. Attempt
        // count 5 reaches the limit and yields failure.
        assertEquals(ListenableWorker.Result.retry(), worker(repository, 4).doWork())
        assertEquals(ListenableWorker.Result.failure(), worker(repository, 5).doWork())
    }
}
