/*
 * Appends each given location to the active ride's route trace in the repository.
 */
package com.dorsavia.ridemanager

import com.google.android.gms.maps.model.LatLng

internal suspend fun RideManagerImpl.saveLocation(location: LatLng) {
    rideRepository.addToRouteTraceForActiveRide(location)
}
