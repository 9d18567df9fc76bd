/*
 * Builds ServiceInstructionTranslationRemoteDataSource from three remote services:
 * FileLinkService, the diagnose package's ErrorRulesService, and FileService. FileLinkService is
 * also handed to HardwareCompatibilityRemoteDataSource, so both data sources receive whatever
 * instance the scope returns for it.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.ServiceInstructionTranslationRemoteDataSource
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.FileService
import com.dorsavia.turboconnect.service.remote.diagnose.ErrorRulesService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ServiceInstructionTranslationRemoteDataSourceFactory = { scope: Scope, _: ParametersHolder ->
    ServiceInstructionTranslationRemoteDataSource(
        fileLinkService = scope.get<FileLinkService>(),
        errorRulesService = scope.get<ErrorRulesService>(),
        fileService = scope.get<FileService>()
    )
}
