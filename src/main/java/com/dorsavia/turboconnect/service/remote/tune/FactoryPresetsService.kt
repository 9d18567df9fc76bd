package com.dorsavia.turboconnect.service.remote.tune

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.bike.BikeSettingsDTO
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Used to retrieve the factory tune values per bike type.
 */
interface FactoryPresetsService {

    /**
     * Does a get call to the api.
     *
     * @param bikeType the API bike type.
     * @return A list of [BikeSettingsDTO] values.
     */
    @GET("{bikeType}")
    suspend fun getFactoryTuneValues(@Path("bikeType") bikeType: String): Result<List<BikeSettingsDTO>>
}
