/*
 * Fetches error rules in two steps: the ErrorRulesService reports the current rules version, and a
 * caller can pass that version to getErrorRules, which first obtains a signed URL for it and then
 * downloads the rule categories from that URL.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.diagnose.ErrorCategoryDTO
import com.dorsavia.turboconnect.model.diagnose.FileVersionDTO
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.SignedUrlService
import com.dorsavia.turboconnect.service.remote.diagnose.ErrorRulesService

/**
 * This data source calls the [ErrorRulesService].
 *
 * See actual implementations for specific communication descriptions.
 */
class ErrorRulesRemoteDataSource(
    private val errorRulesVersionService: ErrorRulesService,
    private val fileLinkService: FileLinkService,
    private val signedUrlService: SignedUrlService,
) {

    suspend fun getErrorRulesVersion(): Result<FileVersionDTO> =
        errorRulesVersionService.retrieveErrorRulesVersion()

    suspend fun getErrorRules(version: String): Result<List<ErrorCategoryDTO>> =
        fileLinkService.getSignedUrl(version).thenSuspend {
            // The download uses only the signed URL returned for the version.
            signedUrlService.getErrorRules(it.signedUrl)
        }

}
