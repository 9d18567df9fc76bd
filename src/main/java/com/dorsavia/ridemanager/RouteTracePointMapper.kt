/*
 * Produces a route trace that extends the given trace with one point, via withPoint.
 */
package com.dorsavia.ridemanager

import com.google.android.gms.maps.model.LatLng
import route.RouteTrace

internal suspend fun mapRoutePoint(
    bikeType: RouteTrace,
    currentPoint: LatLng,
) = bikeType.withPoint(currentPoint)
