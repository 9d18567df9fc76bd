/*
 * Koin factory that returns a new TurboTuneConfig built with its default constructor.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.api.tune.TurboTuneConfig
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object TurboTuneConfigDefinition : (Scope, ParametersHolder) -> TurboTuneConfig {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TurboTuneConfig {
        return TurboTuneConfig()
    }
}
