package com.dorsavia.turboconnect.repository.datasource.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.bike.BikeSettingsDTO
import com.dorsavia.turboconnect.service.remote.tune.FactoryPresetsService

/**
 * This data source calls the [FactoryPresetsService].
 *
 * See actual implementations for specific communication descriptions.
 */
class FactoryPresetsRemoteDataSource(
    private val factoryPresetsService: FactoryPresetsService
) {
    /**
     * bikeType goes to the service as given and picks which factory tune values come back.
     */
    suspend fun getFactoryPresets(bikeType: String): Result<List<BikeSettingsDTO>> =
        factoryPresetsService.getFactoryTuneValues(bikeType)
}
