/*
 * Adapts the repository's uploadRide call into a suspend function over a ride-and-file pair,
 * returning its result unchanged.
 */
package com.dorsavia.ridemanager.repositories

import app.entity.RideEntity
import java.io.File

internal class UploadRideStep(
    private val repository: RideManagerRepository
) : suspend (Pair<RideEntity, File>) -> Any? {
    override suspend fun invoke(uploadData: Pair<RideEntity, File>): Any? {
        return repository.uploadRide(uploadData.first, uploadData.second)
    }
}
