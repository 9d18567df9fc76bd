/*
 * Reuses the TranslationRemoteDataSource logic, handing it the file link and file services. It
 * overrides only how the current version is found, which here comes from the error rules service's
 * service instructions call.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.diagnose.FileVersionDTO
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.FileService
import com.dorsavia.turboconnect.service.remote.diagnose.ErrorRulesService

class ServiceInstructionTranslationRemoteDataSource(
    fileLinkService: FileLinkService,
    val errorRulesService: ErrorRulesService,
    fileService: FileService
) : TranslationRemoteDataSource(fileLinkService, fileService) {
    override suspend fun getVersion(): Result<FileVersionDTO> = errorRulesService.retrieveServiceInstructions()
}
