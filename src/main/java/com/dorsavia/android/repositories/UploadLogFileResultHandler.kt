/*
 * Logs only Failure results from the upload flow, with the repository as the log source; Loading
 * and Success2 pass through without any effect.
 */
package com.dorsavia.android.repositories

import com.dorsavia.core.logging.Logger
import app.browser.Result2

class UploadLogFileResultHandler(private val repository: RemoteLoggingRepository) {
    fun handle(result: Result2) {
        when (result) {
            is Result2.Failure -> Logger.log(
                this.repository,
                "Uploading the log file failed",
                throwable = result.throwable
            )
            is Result2.Loading, is Result2.Success2 -> {
                // do nothing
            }
        }
    }
}
