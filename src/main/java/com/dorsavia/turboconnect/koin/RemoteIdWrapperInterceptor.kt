/*
 * Replaces a response's body with a JSON RemoteIdWrapper built from the Location header's last
 * path segment, parsed as a Long; without that header the response is rebuilt unchanged.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.model.tune.RemoteIdWrapper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * LocationヘッダーのRemote IdをResponse bodyに入れるためのInterceptor
 */
internal class RemoteIdWrapperInterceptor(json: kotlinx.serialization.json.Json) : HeaderResultInterceptor(json) {

    override fun transformResponse(response: Response): Response {
        response.headers["Location"]?.let { location ->
            location.split("/").lastOrNull()?.let {
                return response.newBuilder()
                    .body(
                        json.encodeToString(
                            RemoteIdWrapper.serializer(),
                            RemoteIdWrapper(it.toLong())
                        ).toResponseBody("application/json".toMediaTypeOrNull())
                    ).build()
            }
        }
        return response.newBuilder().build()
    }
}
