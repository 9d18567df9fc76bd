package com.dorsavia.android.connectedbike

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest

class BikeSettingsJsonFetcher(private val rideService: ConnectedBikeLiaison) : suspend (String) -> String {
    /**
     * This returns the first non-null settings JSON once the bike is an e-bike, otherwise an empty
     * string.
     */
    override suspend fun invoke(brsUuid: String): String {
        return rideService
            .bikesRepository
            .getBike(brsUuid)
            .filter { it?.isEBike == true }
            .flatMapLatest {
                // The bike only gates the read: the ride settings JSON comes from the connected bike
                // (the metrics source's readBikeSettings(RIDE), under the name observeModelName).
                rideService.bikesRepository.bikeApi.observeModelName()
            }.filterNotNull().firstOrNull() ?: ""
    }
}
