/*
 * Adds a bike reported by a source device to the local store, using the registration service's
 * validated record. invoke writes behaviors first and returns early for a known serial number.
 * Otherwise it builds a Bike from the record, sends it to the remote data source in the
 * background, then inserts and selects it locally; it returns false only when no validated record
 * exists.
 */
package com.dorsavia.bikes.database

import app.bike.SourceBike
import kotlinx.coroutines.launch

internal class BikeRepositoryRegistrationLambda(
    private val repository: BikeRepository
) {
    suspend operator fun invoke(sourceBike: SourceBike): Boolean {
        val serialNumber = sourceBike.serialNumber
        // always update bike behaviors
        repository.bikeDao.updateBikeBehaviors(serialNumber, sourceBike.behaviors)

        // bike is already registered
        if (repository.bikeDao.hasBikeWithSerialNumber(serialNumber) == true) return true

        // no validated BRS data for this serial number
        val brsBikeBySerialNumber = repository.registrationDataSource.getBrsDataBySNAndValidate(serialNumber) ?: return false

        val bike = Bike(
            source = 1,
            userDefinedName = null,
            displayScreenType = null,
            uuid = brsBikeBySerialNumber.bikeUuid,
            serialNumber = brsBikeBySerialNumber.serialNumber!!,
            purchaseDate = null,
            photoUrl = brsBikeBySerialNumber.photoUrl,
            model = brsBikeBySerialNumber.model,
            id = brsBikeBySerialNumber.id,
            isSecondHand = null,
            hmiVersion = null,
            behaviors = sourceBike.behaviors,
            isSelected = false,
            autoRideRecordingEnabled = false,
            isPreferred = false,
            isRegistered = brsBikeBySerialNumber.isRegistered,
            isRegisteredToCurrentUser = brsBikeBySerialNumber.isRegisteredToCurrentUser,
            isEBike = brsBikeBySerialNumber.isEBike,
            isAutoUnlockEnabled = false,
            isCompanionDeviceAssociationEnabled = true
        )

        // This is launched without being awaited, so the local insert and selection below proceed
        // at once and a remote failure never changes the returned value.
        repository.scope.launch {
            repository.remoteDataSource.addBike(bike)
        }
        repository.bikeDao.insertBike(bike)
        // The connected bike, stored under its BRS uuid, becomes the selected one.
        repository.bikeDao.setSelectedBike(bike.uuid)
        return true
    }
}
