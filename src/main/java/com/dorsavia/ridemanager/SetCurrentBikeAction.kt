/*
 * Records the current bike and an activity type derived from its e-bike flag in the ride DAO, the
 * manager field and the preferences store.
 */
package com.dorsavia.ridemanager

import com.dorsavia.ridemanager.repositories.RidePreferencesRepository

internal suspend fun RideManagerImpl.setCurrentBike(
    isEBike: Boolean?,
    uuid: String?,
) {
    // Only true selects EBiking, while false and null both give Cycling.
    val activity = if (isEBike == true) {
        ActivityMapping.EBiking
    } else {
        ActivityMapping.Cycling
    }

    // DAO updates run only for a non-null uuid, but the field and preference below are set either
    // way.
    if (uuid != null) {
        rideRepository.rideDao.removeBike(uuid)
        rideRepository.rideDao.updateSport(activity)
    }

    this.currentBikeUuid = uuid
    settingsRepository.dataStore.set(
        RidePreferencesRepository.rideManagerSportKey,
        activity.toString(),
    )
}
