/*
 * Fetches documents from absolute URLs passed per call via @Url, so the Retrofit base URL is
 * ignored and the declared return type alone decides which DTO each body becomes.
 */
package com.dorsavia.turboconnect.service.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.SmartControlSettingsDTO
import com.dorsavia.turboconnect.model.diagnose.ErrorCategoryDTO
import com.dorsavia.turboconnect.model.diagnose.McLinksDTO
import com.dorsavia.turboconnect.model.diagnose.RecallIntervalDTO
import com.dorsavia.turboconnect.model.tune.AssistModesDTO
import retrofit2.http.GET
import retrofit2.http.Url

interface SignedUrlService {
    @GET
    suspend fun getMcUrls(@Url url: String): Result<McLinksDTO>

    @GET
    suspend fun getRecallInterval(@Url url: String): Result<RecallIntervalDTO>

    /**
     * Only this call expects a list at the top level of the response, with one ErrorCategoryDTO
     * per entry.
     */
    @GET
    suspend fun getErrorRules(@Url url: String): Result<List<ErrorCategoryDTO>>

    @GET
    suspend fun getAssistModeNames(@Url url: String): Result<AssistModesDTO>

    @GET
    suspend fun getSmartControl(@Url url: String): Result<SmartControlSettingsDTO>
}
