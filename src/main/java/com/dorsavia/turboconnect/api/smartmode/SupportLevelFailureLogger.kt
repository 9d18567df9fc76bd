/*
 * Failure handler that logs, at debug level, the assistance level that could not be applied,
 * together with the error's localized message.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.log.Log

internal class SupportLevelFailureLogger(private val validatedAssistanceLevel: Int
): (Throwable) -> (Unit) {
    override fun invoke(p1: Throwable) {
        Log.d("Failed to apply support level " + validatedAssistanceLevel +
                " with error " + p1.localizedMessage)
    }

}
