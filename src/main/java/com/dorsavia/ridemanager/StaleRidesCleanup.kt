/*
 * Asks the ride DAO to delete rides awaiting deletion, the status that handleUploadSuccess sets.
 */
package com.dorsavia.ridemanager

internal suspend fun RideManagerImpl.cleanupStaleRides() {
    rideRepository.rideDao.deleteAwaitingDeletion()
}
