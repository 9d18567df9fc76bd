/*
 * Uploads a request body to the given URL through the repository's log uploader, returning
 * nothing.
 */
package com.dorsavia.ridemanager.repositories

import okhttp3.RequestBody

class S3UploadCoroutine(private val rideRepository: RideManagerRepository, private val url: String, private val body: RequestBody) : suspend () -> Unit {
    override suspend operator fun invoke() {
        rideRepository.logUploader.upload(url, body)
    }
}
