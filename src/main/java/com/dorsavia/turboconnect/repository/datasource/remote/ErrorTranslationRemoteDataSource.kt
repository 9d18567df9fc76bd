/*
 * Supplies the error translation version to the shared TranslationRemoteDataSource base, which
 * receives the file link and file services unchanged; the version lookup is the only behaviour
 * added here.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.diagnose.FileVersionDTO
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.FileService
import com.dorsavia.turboconnect.service.remote.diagnose.ErrorRulesService

/**
 * This data source calls the [ErrorRulesService].
 *
 * See actual implementations for specific communication descriptions.
 */
class ErrorTranslationRemoteDataSource(
    private val errorRulesService: ErrorRulesService,
    fileLinkService: FileLinkService,
    fileService: FileService
) : TranslationRemoteDataSource(
    fileLinkService = fileLinkService,
    fileService = fileService
) {

    /**
     * Uses the ErrorRulesService translation version call, not the one for the rules themselves.
     */
    override suspend fun getVersion(): Result<FileVersionDTO> =
        errorRulesService.retrieveErrorTranslationsVersion()

}
