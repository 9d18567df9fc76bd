/*
 * Emits exactly one value: the stored bike with the given uuid, or null when the uuid is null or
 * no row matches.
 */
package com.dorsavia.bikes.database

import kotlinx.coroutines.flow.FlowCollector

internal class GetBikeByUuidCollector(
    private val repository: BikeRepository,
    private val brsUuid: String?
) {
    suspend fun collect(collector: FlowCollector<Bike?>) {
        val bike =
            repository.bikeDao.getBikeByUuid(brsUuid ?: return collector.emit(null))?.toBike()
        collector.emit(bike)
    }
}
