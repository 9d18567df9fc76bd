/*
 * Posts ride metadata and bike settings for a FIT file already placed at an S3 URL: the file's
 * name part is built from the file, then the multipart upload runs as a network-call flow.
 */
package com.dorsavia.ridemanager.repositories

import com.dorsavia.networking.flowNetworkCall
import com.solvafen.retrofit.core.apis.ActivitiesAPI
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import okhttp3.RequestBody

class FitFileMetadataUploadFlow(private val rideRepository: RideManagerRepository, private val fitFile: File, private val metadata: RequestBody, private val bikeSettings: RequestBody) {
    suspend operator fun invoke(collector: FlowCollector<String>, s3Url: String) {
        val filename = ActivitiesAPI.constructForFileUploadFileFilename(fitFile)
        // Everything that network-call flow emits is forwarded unchanged to the caller's
        // collector.
        collector.emitAll(flowNetworkCall(MultipartUploadCoroutine(rideRepository, s3Url, filename, metadata, bikeSettings)))
    }
}
