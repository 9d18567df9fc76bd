package com.dorsavia.turboconnect.service.remote.tune

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.diagnose.FileVersionDTO
import retrofit2.http.GET

/**
 * Retrieves versions of localization data.
 */
interface LocalizationService {
    /**
     * Retrieves the version of the bike metric translations.
     */
    @GET("by_setting_type/mc_translations")
    suspend fun retrieveBikeMetricsTranslationVersion(): Result<FileVersionDTO>

    /**
     * Retrieves the version of the assist mode names.
     */
    @GET("by_setting_type/mc_assist_mode_names")
    suspend fun getAssistModesVersion(): Result<FileVersionDTO>
}
