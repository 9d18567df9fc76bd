/*
 * Failure handler for resuming after a reconnect; it logs the throwable as a warning.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.log.Log

internal object ReconnectErrorLogger : (Throwable) -> (Unit) {
    override fun invoke(p1: Throwable) {
        Log.w(p1)
    }

}
