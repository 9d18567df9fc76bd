/*
 * Forwards bike lock PIN requests to the BikeLockService unchanged: reading a PIN by bike serial
 * and posting a new lock setting each return the service's Result as is.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.bike.BikeLockDTO
import com.dorsavia.turboconnect.model.tune.BikeSettingsResponse
import com.dorsavia.turboconnect.model.tune.RemoteIdWrapper
import com.dorsavia.turboconnect.service.remote.BikeLockService

/**
 * This data source calls the [BikeLockService].
 *
 * See actual implementations for specific communication descriptions.
 */
class BikeLockRemoteDataSource(
    private val bikeLockService: BikeLockService
) {

    suspend fun getPin(bikeSn: String): Result<BikeSettingsResponse> =
        bikeLockService.getPin(bikeSn)

    /**
     * Goes to the service's postPin call; the reply is a RemoteIdWrapper, not the settings
     * themselves.
     */
    suspend fun sendPin(bikeLockSetting: BikeLockDTO): Result<RemoteIdWrapper> =
        bikeLockService.postPin(bikeLockSetting)
}
