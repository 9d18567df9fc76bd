/*
 * Logs a failed combine as an error and replaces the failing flow with an empty one, which
 * completes without emitting.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.log.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

internal object LogCombineFailure : (Throwable) -> Flow<Any?> {

    override operator fun invoke(cause: Throwable): Flow<Any?> {
        Log.e("Failed to combine assist info tune params flow: $cause")
        return emptyFlow()
    }

}
