/*
 * Fetches the version record for setting type mc_app_settings, the same path
 * ActionRecallService.getRecallIntervalVersion uses.
 */
package com.dorsavia.turboconnect.service.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.diagnose.FileVersionDTO
import retrofit2.http.GET

interface MotorConfigurationService {
    @GET("by_setting_type/mc_app_settings")
    suspend fun getFileVersion(): Result<FileVersionDTO>
}
