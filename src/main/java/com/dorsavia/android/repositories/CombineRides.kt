/*
 * Adds in-progress rides whose originalFitFileId is not already in rides, then sorts everything by
 * timestamp, newest first.
 */
package com.dorsavia.android.repositories

internal fun combineRides(
    inProgressRides: List<RideState.InProgressRide>,
    rides: List<RideState>
) : List<RideState> =
    inProgressRides.filter { inProgressRide -> rides.none { ride -> ride.originalFitFileId == inProgressRide.originalFitFileId }}
    .let { rides + it }.sortedWith { o1, o2, ->
        compareValues(o2.timestamp, o1.timestamp)
    }
