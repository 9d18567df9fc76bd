/*
 * Assembles a BikeErrorsRepository for Koin from local and remote error sources and a local
 * settings-events source, all taken from the scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.BikeErrorsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val BikeErrorsRepositoryDefinition: (Scope, ParametersHolder) -> BikeErrorsRepository = { scope, _ ->
    BikeErrorsRepository(
        errorsLocal = scope.get(),
        errorsRemote = scope.get(),
        settingsEventsLocal = scope.get()
    )
}
