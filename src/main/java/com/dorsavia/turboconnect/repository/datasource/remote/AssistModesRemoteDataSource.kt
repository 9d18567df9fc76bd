/*
 * Fetches assist mode data: the version comes straight from the localization service, while the
 * content is loaded in two remote steps through a signed URL.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.diagnose.FileVersionDTO
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.tune.AssistModesDTO
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.SignedUrlService
import com.dorsavia.turboconnect.service.remote.tune.LocalizationService

class AssistModesRemoteDataSource(
    private val assistModesService: LocalizationService,
    private val signedUrlService: SignedUrlService,
    private val fileLinkService: FileLinkService
) {

    internal suspend fun getAssistModesVersion(): Result<FileVersionDTO> = assistModesService.getAssistModesVersion()

    /**
     * The signed URL for the given version is requested first; thenSuspend hands its signedUrl to
     * signedUrlService, which requests the assist mode names.
     */
    internal suspend fun retrieveAssistModes(version: String): Result<AssistModesDTO> {
        return fileLinkService.getSignedUrl(version).thenSuspend {
            signedUrlService.getAssistModeNames(it.signedUrl)
        }
    }
}
