/*
 * Gets smart control settings in two steps. The file link service turns a version into a signed
 * URL, then the signed URL service fetches the settings from it. Unlike the sync sources here, it
 * queues no WorkManager retry.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.SmartControlSettingsDTO
import com.dorsavia.turboconnect.model.diagnose.FileVersionDTO
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.SignedUrlService
import com.dorsavia.turboconnect.service.remote.SmartControlService

class SmartControlRemoteDataSource(val smartControlService: SmartControlService, val signedUrlService: SignedUrlService,
                                   val fileLinkService: FileLinkService) {

    /**
     * thenSuspend hands the first call's DTO to the lambda, and the second request uses its
     * signedUrl.
     */
    internal suspend fun getSmartControl(version: String): Result<SmartControlSettingsDTO> = fileLinkService.getSignedUrl(version).thenSuspend { downloadUrlDTO ->
        signedUrlService.getSmartControl(downloadUrlDTO.signedUrl)
    }

    internal suspend fun getSmartControlVersion(): Result<FileVersionDTO> = smartControlService.getSmartControlVersion()

}
