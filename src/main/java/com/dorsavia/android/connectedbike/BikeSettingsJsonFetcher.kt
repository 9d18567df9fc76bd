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
            .filter { it.isEBike }
            .flatMapLatest {
                // The bike only gates the query, because the settings JSON is read without using
                // the bike.
                rideService.bikesRepository.settingsRepository.settingsDao.json()
            }.filterNotNull().firstOrNull() ?: ""
    }
}
