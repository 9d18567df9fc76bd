/*
 * Builds the tune configuration repository from seven tune config types, each resolved by its own
 * class from the scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.api.tune.Como2TuneConfig
import com.dorsavia.turboconnect.api.tune.Levo1TuneConfig
import com.dorsavia.turboconnect.api.tune.Levo2TuneConfig
import com.dorsavia.turboconnect.api.tune.PLW2TuneConfig
import com.dorsavia.turboconnect.api.tune.PLWTuneConfig
import com.dorsavia.turboconnect.api.tune.TurboTuneConfig
import com.dorsavia.turboconnect.api.tune.VadoTuneConfig
import com.dorsavia.turboconnect.providers.TuneConfigurationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TuneConfigRepositoryDefinition : (Scope, ParametersHolder) -> TuneConfigurationRepository {
    /**
     * The arguments are positional, so PLWTuneConfig through PLW2TuneConfig must stay in the
     * constructor's order. Any missing definition makes resolution throw.
     */
    override fun invoke(scope: Scope, p2: ParametersHolder) = TuneConfigurationRepository(
        scope.get<PLWTuneConfig>(),
        scope.get<VadoTuneConfig>(),
        scope.get<Levo1TuneConfig>(),
        scope.get<Levo2TuneConfig>(),
        scope.get<TurboTuneConfig>(),
        scope.get<Como2TuneConfig>(),
        scope.get<PLW2TuneConfig>()
    )
}
