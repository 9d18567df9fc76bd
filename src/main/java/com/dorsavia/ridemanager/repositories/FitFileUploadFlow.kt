package com.dorsavia.ridemanager.repositories

import com.dorsavia.networking.flowNetworkCall
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

class FitFileUploadFlow(private val rideRepository: RideManagerRepository, private val fitFile: File) {
    /**
     * Receives the S3 URL from upstream and passes the same URL on only after the PUT completes.
     */
    suspend operator fun invoke(collector: FlowCollector<String>, s3Url: String) {
        // The whole file is streamed as a raw binary body, so nothing is read into memory here.
        val filename = fitFile.asRequestBody("application/octet-stream".toMediaType())
        // The upload itself emits nothing useful; pass the S3 URL on once it is done
        collector.emitAll(flowNetworkCall(S3UploadCoroutine(rideRepository, s3Url, filename)).map { s3Url })
    }
}
