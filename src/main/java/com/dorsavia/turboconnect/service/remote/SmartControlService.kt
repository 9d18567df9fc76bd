/*
 * Fetches the version record for setting type mc_smartcontrol_1_0, relative to the base URL.
 */
package com.dorsavia.turboconnect.service.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.diagnose.FileVersionDTO
import retrofit2.http.GET

interface SmartControlService {
    @GET("by_setting_type/mc_smartcontrol_1_0")
    suspend fun getSmartControlVersion(): Result<FileVersionDTO>
}
