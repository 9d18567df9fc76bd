/*
 * Callback that ignores successful results and logs a warning carrying the localized message of
 * any Failure it receives.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result

public object FailureLogger : (Result<Unit>) -> Unit {

    override fun invoke(result: Result<Unit>) {
        if (result is Failure) {
            Log.w("${result.localizedMessage}")
        }
    }
}
