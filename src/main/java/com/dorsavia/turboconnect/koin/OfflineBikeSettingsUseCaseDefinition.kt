/*
 * Builds the OfflineBikeSettingsUseCase; the parameter reader is looked up under the name
 * OfflineParameterReader, so a reader registered under exactly that name must exist.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.usecase.OfflineBikeSettingsUseCase
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val OfflineBikeSettingsUseCaseDefinition: Definition<OfflineBikeSettingsUseCase> = {
    OfflineBikeSettingsUseCase(
        dispatchers = get(),
        parameterReader = get(named("OfflineParameterReader")),
        tuneConfigurationRepository = get(),
        jsonSerializer = get()
    )
}
