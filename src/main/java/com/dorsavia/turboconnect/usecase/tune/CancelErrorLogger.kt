/*
 * Function object that logs each throwable it receives through Log.e.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.log.Log

object CancelErrorLogger : (Throwable) -> Unit {
    override fun invoke(onCancelError: Throwable) {
        Log.e(onCancelError)
    }
}
