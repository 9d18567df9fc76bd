/*
 * Loads, saves and resets screen settings per bike type; loading and resetting default
 * screenSettingType to screen_layout, and saving posts a ScreenSettingsDTO and gets one back.
 */
package com.dorsavia.turboconnect.service.remote

import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.tune.ScreenSettingsDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ScreenSettingsService {
    /**
     * Returns a list from active_settings rather than a single record, so callers must handle an
     * empty list.
     */
    @GET("active_settings")
    suspend fun loadLatestScreenSettings(
        @Query("bikeType") bikeType: BikeType,
        @Query("screenSettingType") screenSettingType: String = "screen_layout"
    ): Result<List<ScreenSettingsDTO>>

    @POST("user_settings")
    suspend fun saveScreenSettings(@Body screenSettingsDTO: ScreenSettingsDTO): Result<ScreenSettingsDTO>

    /**
     * Reset is a POST carrying only query parameters and no body, and answers with one
     * ScreenSettingsDTO.
     */
    @POST("user_settings/reset_screen_setting")
    suspend fun resetScreenSettings(
        @Query("bikeType") bikeType: BikeType,
        @Query("screenSettingType") screenSettingType: String = "screen_layout"
    ): Result<ScreenSettingsDTO>
}
