/*
 * Logs the cause handed over when a resumed continuation was already cancelled.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.log.Log

object CancelErrorLoggerD : (Throwable) -> Unit {
    override fun invoke(onCancelError: Throwable) {
        Log.e(onCancelError)
    }
}
