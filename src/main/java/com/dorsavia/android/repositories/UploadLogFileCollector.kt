/*
 * Drives the log upload flow: it emits Loading, then resolves the log file name, fetches the
 * upload address and uploads the file, and ends with exactly one Failure or Success2.
 */
package com.dorsavia.android.repositories

import app.browser.Result2
import kotlinx.coroutines.flow.FlowCollector

class UploadLogFileCollector(
    private val repository: RemoteLoggingRepository,
    private val fileName: String,
) {

    suspend operator fun invoke(collector: FlowCollector<Result2>) {
        collector.emit(Result2.Loading)

        val logFileName = repository.resolveLogFileName()
            .onFailure {
                collector.emit(Result2.Failure(it))
                // Returns from invoke, not just from the lambda, so getOrThrow below is reached
                // only on success.
                return
            }
            .getOrThrow()

        val unquotedValue = repository.fetchUnquotedValue(logFileName)
            .onFailure {
                collector.emit(Result2.Failure(it))
                return
            }
            .getOrThrow()

        repository.uploadFile(unquotedValue, fileName)
            .onSuccess {
                collector.emit(Result2.Success2)
            }
            .onFailure {
                collector.emit(Result2.Failure(it))
            }
    }
}
