/*
 * Koin factory that builds a duration-based smart-mode configuration from four newly made
 * parameter objects: duration, remaining battery, elevation and rider info.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.api.smartmode.ElevationParameter
import com.dorsavia.turboconnect.api.smartmode.RemainingBatteryParameter
import com.dorsavia.turboconnect.api.smartmode.RiderInfoParameter
import com.dorsavia.turboconnect.api.smartmode.duration.DurationParameter
import com.dorsavia.turboconnect.api.smartmode.duration.SmartModeConfigurationByDuration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SmartModeConfigurationByDurationDefinition : Function2<Scope, ParametersHolder, SmartModeConfigurationByDuration> {
    /**
     * Nothing is resolved from the scope, so each call makes new parameter instances through their
     * no-argument constructors, and none are shared with other definitions.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SmartModeConfigurationByDuration =
        SmartModeConfigurationByDuration(
            DurationParameter(),
            RemainingBatteryParameter(),
            ElevationParameter(),
            RiderInfoParameter()
        )
}
