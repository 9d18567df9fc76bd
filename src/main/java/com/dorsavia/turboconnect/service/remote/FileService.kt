/*
 * Raw transfers against absolute URLs given per call through @Url, so the base URL is not used:
 * PUT uploads a body, and the GETs return unparsed bodies.
 */
package com.dorsavia.turboconnect.service.remote

import com.dorsavia.turboconnect.model.Result
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileService {

    @PUT
    suspend fun putFileContent(
        @Url url: String,
        @Body body: RequestBody
    ): Result<ResponseBody>

    @Streaming
    @GET
    suspend fun getTranslations(@Url url: String): Result<ResponseBody>

    @Streaming
    @GET
    suspend fun getFirmware(@Url url: String): Result<ResponseBody>
}
