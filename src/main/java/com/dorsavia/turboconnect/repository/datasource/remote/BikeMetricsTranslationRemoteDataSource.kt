/*
 * Supplies the bike metrics translation version to the shared TranslationRemoteDataSource base,
 * and passes the file link and file services straight up to it; the version lookup is the only
 * behaviour specific to this subclass.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.diagnose.FileVersionDTO
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.FileService
import com.dorsavia.turboconnect.service.remote.tune.LocalizationService

/**
 * This data source calls the [LocalizationService].
 *
 * See actual implementations for specific communication descriptions.
 */
class BikeMetricsTranslationRemoteDataSource(
    private val service: LocalizationService,
    fileLinkService: FileLinkService,
    fileService: FileService
) : TranslationRemoteDataSource(
    fileLinkService = fileLinkService,
    fileService = fileService
) {

    /**
     * The version comes from the LocalizationService, not from ErrorRulesService.
     */
    override suspend fun getVersion(): Result<FileVersionDTO> =
        service.retrieveBikeMetricsTranslationVersion()

}
