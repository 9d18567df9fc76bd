package com.dorsavia.bikes.database

import app.bike.SourceBike
import kotlinx.coroutines.launch

internal class BikeRepositoryRegistrationLambda(
    private val repository: BikeRepository
) {
    suspend operator fun invoke(sourceBike: SourceBike): Boolean {
        val serialNumber = sourceBike.serialNumber
        // always update bike behaviors
        repository.localDataSource.updateBikeBehaviors(serialNumber, sourceBike.behaviors)

        // bike is already registered
        if (repository.localDataSource.isBikeRegistered(serialNumber)) return true

        // no validated BRS data for this serial number
        val brsBikeBySerialNumber = repository.registrationDataSource.getBrsDataBySNAndValidate(serialNumber) ?: return false

        // The leading 1 and the trailing true are fixed for every bike built from BRS data.
        val bike = Bike(
            1,
            null,
            null,
            brsBikeBySerialNumber.bikeUuid,
            brsBikeBySerialNumber.serialNumber!!,
            null,
            brsBikeBySerialNumber.photoUrl,
            brsBikeBySerialNumber.model,
            brsBikeBySerialNumber.id,
            null,
            null,
            sourceBike.behaviors,
            false,
            false,
            false,
            brsBikeBySerialNumber.isRegistered,
            brsBikeBySerialNumber.isRegisteredToCurrentUser,
            brsBikeBySerialNumber.isEBike,
            false,
            true
        )

        // The remote add runs in the repository scope and is not awaited, so local updates below
        // do not wait for it and its failure does not change the result.
        repository.scope.launch {
            repository.remoteDataSource.addBike(bike)
        }
        repository.localDataSource.updateBikeStatus(bike)
        // Runs after the status update and uses the BRS uuid, not the source bike's.
        repository.localDataSource.deleteBikeByUuid(bike.uuid)
        return true
    }
}
