/*
 * Fetches the version record for setting type pa_tcu_config, relative to the service's base URL.
 */
package com.dorsavia.turboconnect.service.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.diagnose.FileVersionDTO
import retrofit2.http.GET

interface HardwareCompatibilityService {
    @GET("by_setting_type/pa_tcu_config")
    suspend fun getFileVersion(): Result<FileVersionDTO>
}
