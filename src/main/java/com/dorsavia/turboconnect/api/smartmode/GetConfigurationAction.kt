/*
 * Routes a configuration request by its type to the matching impl check, which gets the callback;
 * any other type is answered at once with a successful NoSmartModeConfiguration.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal class GetConfigurationAction(
    private val type: SmartModeConfigurationType,
    private val impl: SmartModeImpl,
    private val callback: (Result<SmartModeConfiguration>) -> Unit
) {
    suspend fun run() {
        when (type) {
            SmartModeConfigurationType.BY_DISTANCE -> impl.checkSmartModeConfigurationByDistance(callback)
            // BY_TIME is handled by the duration check.
            SmartModeConfigurationType.BY_TIME -> impl.checkSmartModeConfigurationByDuration(callback)
            SmartModeConfigurationType.BY_HEART_RATE -> impl.checkSmartModeConfigurationByHeartRate(callback)
            else -> callback(Success(NoSmartModeConfiguration))
        }
    }
}
