package com.dorsavia.turboconnect.service.remote.tune

import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.bike.BikeSettingsDTO
import com.dorsavia.turboconnect.model.tune.BikeSettingsResponse
import com.dorsavia.turboconnect.model.tune.RemoteIdWrapper
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Used for handling presets from the api
 */
interface PresetsBikeSettingsService {

    /**
     * Retrieves a list of presets.
     *
     * @param bikeType the bike type of the presets.
     * @param page which page to load.
     * @return a list of presets for a given bike-type.
     */
    @GET("./")
    suspend fun getPresets(
        @Query("bikeType") bikeType: BikeType,
        @Query("createAccount") createAccount: String,
        @Query("page") page: Int,
        @Query("sort") sort: String = "${SortBy.TIMESTAMP.key},${SortOrder.DESCENDING.key}",
        @Query("settingType") settingType: String = "PRESET"
    ): Result<BikeSettingsResponse>

    /**
     * Creates a new preset.
     *
     * @param preset to add.
     * @return id of new preset.
     */
    @POST("./")
    suspend fun createPreset(@Body preset: BikeSettingsDTO): Result<RemoteIdWrapper>

    /**
     * Updates an existing preset.
     *
     * @param preset data to update the preset with.
     * @param id id of preset to update
     */
    @PUT("{id}")
    suspend fun updatePreset(@Body preset: BikeSettingsDTO, @Path("id") id: Long?): Result<Unit>

    /**
     * Deletes a single preset for the api.
     *
     * @param id preset-id to delete
     */
    @DELETE("{id}")
    suspend fun deletePreset(@Path("id") id: Long): Result<Unit>
}
