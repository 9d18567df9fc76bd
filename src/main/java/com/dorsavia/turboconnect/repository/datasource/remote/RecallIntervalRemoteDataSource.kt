/*
 * Fetches recall-interval data from remote services. The current file version comes straight from
 * actionRecallService, and the interval file is downloaded through a signed URL lookup.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.diagnose.FileVersionDTO
import com.dorsavia.turboconnect.model.diagnose.RecallIntervalDTO
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.service.remote.ActionRecallService
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.SignedUrlService

class RecallIntervalRemoteDataSource(
    private val actionRecallService: ActionRecallService,
    private val fileLinkService: FileLinkService,
    private val signedUrlService: SignedUrlService
) {

    suspend fun getRecallInterval(version: String): Result<RecallIntervalDTO> =
        fileLinkService.getSignedUrl(version).thenSuspend {
            signedUrlService.getRecallInterval(it.signedUrl)
        }

    suspend fun getRecallIntervalVersion(): Result<FileVersionDTO> =
        actionRecallService.getRecallIntervalVersion()
}
