/*
 * Reports broadcast errors and logged errors for one snapshot concurrently and returns once both
 * finish. Inside coroutineScope, one failing cancels the other.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeSnapshot
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun ErrorReportingUseCase.runErrorReporting(bikeSnapshot: BikeSnapshot) {
    coroutineScope {
        Log.i("Started error reporting")
        val broadcast = async { reportBroadcastErrors(bikeSnapshot) }
        val logged = async { reportLoggedErrors(bikeSnapshot) }

        awaitAll(broadcast, logged)
    }
}
