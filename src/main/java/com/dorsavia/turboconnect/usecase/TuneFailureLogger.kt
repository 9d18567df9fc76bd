package com.dorsavia.turboconnect.usecase

import com.dorsavia.turboconnect.api.tune.GenericTunableParameter
import com.dorsavia.turboconnect.log.Log

/**
 * Logs only which bike parameter failed, not the throwable. It returns null, so the caller gets an
 * empty value.
 */
internal class TuneFailureLogger(private val tuneParam: GenericTunableParameter<*>) : (Throwable) -> Any? {
    override fun invoke(it: Throwable): Any? {
        Log.w("Failed to read ${tuneParam.parameter.bikeParameter}")
        return null
    }
}
