package com.dorsavia.turboconnect.usecase

import com.dorsavia.turboconnect.api.tune.GenericTunableParameter
import com.dorsavia.turboconnect.log.Log

/**
 * Logs only which bike parameter failed, not the throwable.
 */
internal class TuneFailureLogger(private val tuneParam: GenericTunableParameter<*>) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Log.w("Failed to read ${tuneParam.parameter.bikeParameter}")
    }
}
