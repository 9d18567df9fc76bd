/*
 * Three parameterless GET calls, each fetching version information for one named setting type:
 * error handling rules, service instruction translations and error action translations.
 */
package com.dorsavia.turboconnect.service.remote.diagnose

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.diagnose.FileVersionDTO
import retrofit2.http.GET

interface ErrorRulesService {

    @GET("by_setting_type/pa_error_handling_rules")
    suspend fun retrieveErrorRulesVersion(): Result<FileVersionDTO>

    @GET("by_setting_type/sm_translations")
    suspend fun retrieveServiceInstructions(): Result<FileVersionDTO>

    @GET("by_setting_type/pa_error_action_translations")
    suspend fun retrieveErrorTranslationsVersion(): Result<FileVersionDTO>
}
