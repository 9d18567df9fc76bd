/*
 * Koin factory that returns a SmartModeConfigurationByDistance whose four parameters are each a
 * default-constructed object: distance, expected remaining battery at the end of the ride,
 * elevation and rider info. It makes no scope lookups, so each invocation yields a new
 * configuration that shares no parameter objects with earlier ones.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.api.smartmode.ElevationParameter
import com.dorsavia.turboconnect.api.smartmode.RemainingBatteryParameter
import com.dorsavia.turboconnect.api.smartmode.RiderInfoParameter
import com.dorsavia.turboconnect.api.smartmode.distance.DistanceParameter
import com.dorsavia.turboconnect.api.smartmode.distance.SmartModeConfigurationByDistance
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SmartModeConfigurationByDistanceProvider : Function2<Scope, ParametersHolder, SmartModeConfigurationByDistance>{
    override fun invoke(scope: Scope, params: ParametersHolder): SmartModeConfigurationByDistance {
        return SmartModeConfigurationByDistance(
            distance = DistanceParameter(),
            expectedRemainingBatteryAtEndOfRide = RemainingBatteryParameter(),
            elevation = ElevationParameter(),
            riderInfo = RiderInfoParameter()
        )
    }

}
