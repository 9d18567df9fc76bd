/*
 * Koin factory that takes the ErrorRulesService, FileLinkService and FileService from the scope
 * and passes them, in that order, to ErrorTranslationRemoteDataSource. The ParametersHolder is
 * unused.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.ErrorTranslationRemoteDataSource
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.FileService
import com.dorsavia.turboconnect.service.remote.diagnose.ErrorRulesService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ErrorTranslationRemoteDataSourceProvider : Function2<Scope, ParametersHolder, ErrorTranslationRemoteDataSource> {
    override fun invoke(scope: Scope, it: ParametersHolder): ErrorTranslationRemoteDataSource {

        val errorRulesSvc : ErrorRulesService = scope.get()
        // The smart control remote data source resolves FileLinkService from the same unqualified
        // binding.
        val fileLinkService : FileLinkService = scope.get()
        val fileService : FileService = scope.get()
        return ErrorTranslationRemoteDataSource(
            errorRulesSvc, fileLinkService, fileService
        )
    }
}
