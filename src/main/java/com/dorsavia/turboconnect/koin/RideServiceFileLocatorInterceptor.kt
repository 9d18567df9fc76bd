/*
 * When a response has a Location header and a body, the body is read as FileServiceSignedUrlDTO
 * and replaced with a JSON RideServiceSignedUrlDTO. That DTO pairs the whole header value with the
 * signed URL. Otherwise the response is rebuilt unchanged.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.model.FileServiceSignedUrlDTO
import com.dorsavia.turboconnect.model.RideServiceSignedUrlDTO
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * LocationヘッダーとSigned URLをResponse bodyに入れるためのInterceptor
 */
internal class RideServiceFileLocatorInterceptor(json: kotlinx.serialization.json.Json) :
    HeaderResultInterceptor(json) {

    override fun transformResponse(response: Response): Response {
        // Unlike RemoteIdWrapperInterceptor, the full Location value is kept as the remote id, not
        // just its last path segment.
        return response.headers["Location"]?.let { remoteId ->
            response.body?.let { body ->
                val value = json.decodeFromString(FileServiceSignedUrlDTO.serializer(), body.string())
                response.newBuilder()
                    .body(
                        json.encodeToString(
                            RideServiceSignedUrlDTO.serializer(),
                            RideServiceSignedUrlDTO(remoteId, value.signedUrl)
                        ).toResponseBody("application/json".toMediaTypeOrNull())
                    ).build()
            }
        } ?: response.newBuilder().build()
    }
}
