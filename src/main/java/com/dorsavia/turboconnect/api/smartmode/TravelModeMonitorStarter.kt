/*
 * Starts travel-mode monitoring on the Smart Mode implementation only when the given result is a
 * Success; any other result is ignored.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal class TravelModeMonitorStarter(
    private val impl: SmartModeImpl
) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        if (result is Success<*>) {
            impl.monitorTravelModeChanges()
        }
    }
}
