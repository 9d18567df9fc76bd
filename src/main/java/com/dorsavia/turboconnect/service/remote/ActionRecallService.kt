/*
 * Declares Retrofit suspend GETs that fetch version records for two setting types, mc_app_settings
 * and mc_urls, each wrapped in Result.
 */
package com.dorsavia.turboconnect.service.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.diagnose.FileVersionDTO
import retrofit2.http.GET

interface ActionRecallService {
    /**
     * Same path as MotorConfigurationService.getFileVersion, so both calls return the same version
     * record.
     */
    @GET("by_setting_type/mc_app_settings")
    suspend fun getRecallIntervalVersion(): Result<FileVersionDTO>

    @GET("by_setting_type/mc_urls")
    suspend fun getMcUrlVersion(): Result<FileVersionDTO>
}
