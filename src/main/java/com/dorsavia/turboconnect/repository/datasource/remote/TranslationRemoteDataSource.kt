/*
 * Fetches translation files remotely: subclasses supply the current version, and a download first
 * resolves a signed URL for a version string, then fetches the translation body from that URL.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.SignedUrlDTO
import com.dorsavia.turboconnect.model.diagnose.FileVersionDTO
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.FileService
import okhttp3.ResponseBody

abstract class TranslationRemoteDataSource constructor(
    private val fileLinkService: FileLinkService,
    private val fileService: FileService
) {
    abstract suspend fun getVersion(): Result<FileVersionDTO>

    suspend fun getLatestTranslationVersion(): Result<FileVersionDTO> {
        return getVersion()
    }

    /**
     * Chains two calls: thenSuspend feeds the SignedUrlDTO from the signed-URL lookup into the
     * download of the translation body.
     */
    suspend fun getLatestTranslations(version: String): Result<ResponseBody> {
        return fileLinkService.getSignedUrl(version).thenSuspend { signedUrlDTO: SignedUrlDTO ->
            fileService.getTranslations(
                signedUrlDTO.signedUrl
            )
        }
    }
}
