/*
 * Requests an upload URL for a FIT file from the repository's download API, passing only the
 * file's bare name, not its path.
 */
package com.dorsavia.ridemanager.repositories

import com.dorsavia.networking.zone5.api.UploadUrl
import java.io.File

class FitFileNameUploadCoroutine(private val rideRepository: RideManagerRepository, private val fitFile: File) : suspend () -> UploadUrl {
    override suspend operator fun invoke() = rideRepository.fitFileDownloadApi.getUploadUrl(fitFile.name)
}
