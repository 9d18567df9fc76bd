/*
 * Fetches the remote version of the Mc URL list and the list itself. getMcUrls needs a version
 * string, while getMcUrlsVersion returns a FileVersionDTO from the action recall service.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.diagnose.FileVersionDTO
import com.dorsavia.turboconnect.model.diagnose.McLinksDTO
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.service.remote.ActionRecallService
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.SignedUrlService

class McUrlsRemoteDataSource(
    private val actionRecallService: ActionRecallService,
    private val fileLinkService: FileLinkService,
    private val signedUrlService: SignedUrlService
) {
    internal suspend fun getMcUrlsVersion(): Result<FileVersionDTO> {
        return actionRecallService.getMcUrlVersion()
    }

    /**
     * Makes two requests: the file link service turns the version into a signed URL, then the
     * lambda passed to thenSuspend receives that result and downloads the links from its
     * signedUrl.
     */
    internal suspend fun getMcUrls(version: String): Result<McLinksDTO> {
        val result = fileLinkService.getSignedUrl(version)
        return result.thenSuspend { signedUrlService.getMcUrls(it.signedUrl) }
    }
}
