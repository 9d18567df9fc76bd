/*
 * Builds the ErrorReportingUseCase from dispatchers, three publishers, two DAOs, two repositories
 * and the bike settings use case, all resolved from Koin.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.usecase.diagnose.ErrorReportingUseCase
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val ErrorReportingUseCaseDefinition: Definition<ErrorReportingUseCase> = {
    ErrorReportingUseCase(
        dispatchers = get(),
        // Publishers
        bikeSnapshotPublisher = get(qualifier = named("BikeSnapshotPublisher")),
        errorPublisher = get(qualifier = named("ErrorPublisher")),
        // Local DataSources
        errorRecordDao = get(),
        errorRuleDao = get(),
        // Repositories
        bikeErrorsRepository = get(),
        errorTranslationRepository = get(),
        // Use Cases
        bikeSettingsUseCase = get(),
        // Publishers
        readPublisher = get(),
    )
}
