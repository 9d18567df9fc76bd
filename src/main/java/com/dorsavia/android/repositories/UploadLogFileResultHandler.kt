package com.dorsavia.android.repositories

import com.dorsavia.core.logging.Logger
import common.Result

class UploadLogFileResultHandler(private val repository: RemoteLoggingRepository) {
    fun handle(result: Result) {
        // Only failures are logged; Loading and Success need no action.
        when (result) {
            is Result.Failure -> Logger.log(
                this.repository,
                "Uploading the log file failed",
                throwable = result.throwable
            )
            is Result.Loading, is Result.Success -> {
                // do nothing
            }
        }
    }
}
