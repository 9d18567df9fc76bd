/*
 * Failure handler for otherwise that logs the throwable as a warning.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.log.Log

internal object ConnectionErrorLogger : (Throwable) -> (Unit) {
    override fun invoke(p1: Throwable) {
        Log.w(p1)
    }

}
