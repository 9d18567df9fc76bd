/*
 * Uploads a cached log file in three steps, each of which returns a Result instead of throwing: it
 * resolves a logging uuid, fetches a value for that uuid which is then used as the upload address,
 * and sends the file as plain text. uploadLogFile wires these steps into a cold flow through
 * UploadLogFileCollector, and UploadLogFileResultHandler logs the failures. The resolved uuid is
 * saved in user preferences and also copied into ApplicationIdInterceptor.applicationId. Every
 * step rethrows CancellationException, so a cancelled coroutine is not reported as a failure.
 */
package com.dorsavia.android.repositories

import com.dorsavia.android.di.ApplicationIdInterceptor
import com.dorsavia.core.logging.LogDropper
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import app.browser.CacheFileWriter
import app.browser.CoroutineDispatchers
import app.browser.Result2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import logs.LogUploader
import remotelogging.RemoteLoggingApi

class RemoteLoggingRepository(
    private val apiService: RemoteLoggingApi,
    private val logFileStore: CacheFileWriter,
    private val logUploader: LogUploader,
    val logDropper: LogDropper,
    val logSettings: CoroutineDispatchers,
    private val userPreferencesRepository: UserPreferencesRepository,
) {

    /** Uploads the log file: the logging uuid, its presigned address, then the file; failures are logged. */
    fun uploadLogFile(fileName: String): Flow<Result2> =
        flow { UploadLogFileCollector(this@RemoteLoggingRepository, fileName)(this) }
            .onEach(UploadLogFileResultHandler(this)::handle)

    /**
     * Returns success only after logUploader.upload returns; any read or upload error comes back
     * as a failure result.
     */
    suspend fun uploadFile(
        awsUrl: String,
        fileName: String
    ): kotlin.Result<Unit> {
        // A read error is logged and turned into null, and the next block then reports that null
        // as a failure.
        val logFile = try {
            logFileStore.getCacheFile(fileName)
        } catch (exception: Exception) {
            Logger.log(
                this,
                "Unable to read remote log file from disk",
                mapOf("logFileName" to fileName),
                LogSeverity.ERROR,
                throwable = exception
            )
            null
        }

        return try {
            // A missing file is turned into an exception, so it ends up in the same failure result
            // as upload errors.
            if (logFile != null) {
                logUploader.upload(
                    awsUrl,
                    logFile.asRequestBody("text/plain".toMediaType())
                )

                kotlin.Result.success(Unit)
            } else {
                throw Exception("Remote log file is null")
            }
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (throwable: Throwable) {
            kotlin.Result.failure(throwable)
        }
    }


    suspend fun resolveLogFileName(): kotlin.Result<String> {
        // Reads only the current stored value; an exception here is outside the try, so it
        // propagates instead of becoming a failure result.
        val loggingUuid = userPreferencesRepository.loggingUuidFlow.first()

        return try {

            if (loggingUuid != null) {
                kotlin.Result.success(loggingUuid)
            } else {
                // The endpoint returns quoted text, so a response of "abc" with its quotes becomes
                // abc before it is stored and reused by later calls.
                val newLoggingUuid = apiService.fetchLoggingUuid().replace("\"", "")
                userPreferencesRepository.dataStore.set(UserPreferencesRepository.loggingUuidKey, newLoggingUuid)

                kotlin.Result.success(newLoggingUuid)
            }

        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (throwable: Throwable) {
            kotlin.Result.failure(throwable)
        }.apply {
            // Reuse the logging uuid as the application id
            this.getOrNull()?.let { ApplicationIdInterceptor.applicationId = it }
        }
    }

    /**
     *  The value is received as text instead of being parsed to an object,
     *  so the quotes are removed manually here.
     */
    suspend fun fetchUnquotedValue(value: String) =
        try {
            kotlin.Result.success(apiService.fetchValue(value).replace("\"", ""))
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (throwable: Throwable) {
            kotlin.Result.failure(throwable)
        }
}
