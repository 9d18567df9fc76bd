/*
 * Koin factory that builds the heart-rate smart-mode configuration from a new heart-rate parameter
 * holding a new heart-rate algorithm.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.api.smartmode.heartrate.HeartRateParameter
import com.dorsavia.turboconnect.api.smartmode.heartrate.SmartModeConfigurationByHeartRate
import com.dorsavia.turboconnect.api.smartmode.heartrate.SmartModeHeartRateAlgorithm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SmartModeConfigurationByHeartRateDefinition : Function2<Scope, ParametersHolder, SmartModeConfigurationByHeartRate> {
    /**
     * Nothing is resolved from the scope, so each call creates its own algorithm and parameter
     * instead of reusing shared ones.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SmartModeConfigurationByHeartRate =
        SmartModeConfigurationByHeartRate(HeartRateParameter(SmartModeHeartRateAlgorithm()))
}
