/*
 * Combines the local and remote service instruction translation data sources into a
 * ServiceInstructionTranslationRepository. Each source is resolved through its own definition, the
 * types that the two neighbouring factories construct, so their dependencies must also be
 * available here.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.ServiceInstructionTranslationRepository
import com.dorsavia.turboconnect.repository.datasource.local.ServiceInstructionTranslationLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ServiceInstructionTranslationRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ServiceInstructionTranslationRepositoryFactory = { scope: Scope, _: ParametersHolder ->
    ServiceInstructionTranslationRepository(
        localDataSource = scope.get<ServiceInstructionTranslationLocalDataSource>(),
        remoteDataSource = scope.get<ServiceInstructionTranslationRemoteDataSource>()
    )
}
