/*
 * Logs any exception that reaches it through Log.e; the shared SDK scope installs it.
 */
package com.dorsavia.turboconnect.coroutines

import com.dorsavia.turboconnect.log.Log
import kotlinx.coroutines.CoroutineExceptionHandler

val loggingExceptionHandler = CoroutineExceptionHandler { _, throwable ->
    Log.e(throwable)
}
