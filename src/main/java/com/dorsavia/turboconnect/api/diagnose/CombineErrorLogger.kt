/*
 * Logs a failure to combine the assist info flows and returns a new shared flow, which emits
 * nothing and never completes.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.log.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal object CombineErrorLogger : (Throwable) -> Flow<Nothing> {
    override fun invoke(throwable: Throwable): Flow<Nothing> {
        Log.e("Failed to combine assist info active params flow: $throwable")
        return MutableSharedFlow()
    }
}
