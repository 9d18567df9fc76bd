/*
 * Koin definition that builds BikeSettingsUseCase from dispatchers, a parameter reader, the tune
 * configuration repository and a JSON serializer, each resolved by type.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.usecase.BikeSettingsUseCase
import org.koin.core.definition.Definition

internal val BikeSettingsUseCaseDefinition: Definition<BikeSettingsUseCase> = {
    BikeSettingsUseCase(
        dispatchers = get(),
        parameterReader = get(),
        tuneConfigurationRepository = get(),
        jsonSerializer = get()
    )
}
