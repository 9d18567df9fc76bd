/*
 * Sends the multipart activity upload. The S3 URL becomes a multipart/form-data text part and goes
 * to uploadActivity with the filename, metadata and bike-settings parts, whose
 * ActivityDownloadUpload result this returns.
 */
package com.dorsavia.ridemanager.repositories

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class MultipartUploadCoroutine(private val rideRepository: RideManagerRepository, private val s3Url: String, private val filename: RequestBody, private val metadata: RequestBody, private val bikeSettings: RequestBody) : suspend () -> ActivityDownloadUpload {
    override suspend operator fun invoke() = rideRepository.fitFileDownloadApi.uploadActivity(s3Url.toRequestBody("multipart/form-data".toMediaType()), filename, metadata, bikeSettings)
}
