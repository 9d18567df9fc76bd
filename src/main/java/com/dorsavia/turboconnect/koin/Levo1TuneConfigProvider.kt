/*
 * Koin definition returning a new default-constructed Levo1TuneConfig on each call; neither the
 * scope nor the parameters are read.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.api.tune.Levo1TuneConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Levo1TuneConfigProvider : Function2<Scope, ParametersHolder, Levo1TuneConfig> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Levo1TuneConfig {
        return Levo1TuneConfig()
    }
}
