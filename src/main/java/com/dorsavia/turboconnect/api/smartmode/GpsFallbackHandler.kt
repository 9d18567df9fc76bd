/*
 * Maps an error by switching the configuration's elevation source to GPS and returning the
 * Throwable wrapped in a Failure.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.model.Failure

internal class GpsFallbackHandler(
    private val configuration: SmartModeBaseConfiguration
) : (Throwable) -> Failure {
    override fun invoke(value: Throwable): Failure {
        configuration.elevationProvider = ElevationProvider.GPS
        return Failure(value)
    }
}
