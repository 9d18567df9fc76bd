/*
 * Koin factory that returns a new default PLW2TuneConfig; the scope and the parameters are both
 * unused.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.api.tune.PLW2TuneConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PLW2TuneConfigProvider : Function2<Scope, ParametersHolder, PLW2TuneConfig> {
    override fun invoke(scope: Scope, it: ParametersHolder): PLW2TuneConfig {
        return PLW2TuneConfig()
    }
}
