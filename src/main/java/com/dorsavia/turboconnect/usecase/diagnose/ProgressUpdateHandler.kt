/*
 * Logs every parameter update it receives and passes only ParameterProgress values on to the
 * Result<Int> callback, as Success carrying their progress.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.ParameterProgress
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal class ProgressUpdateHandler(private val callback: (Result<Int>) -> Unit) : (ParameterValue) -> Unit {
    override fun invoke(value: ParameterValue) {
        Log.d("notifyDisposable: received update $value")
        // Other ParameterValue types are logged but never reach the callback.
        if (value is ParameterProgress) callback(Success(value.progress))
    }
}
