/*
 * Models three outcomes for a map: locations plus bounds to fit them, no locations, or
 * unavailable.
 */
package com.dorsavia.android.repositories

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

sealed class MapState {
    data class Data(
        val locations: List<LatLng>,
        val latLngBounds: LatLngBounds,
    ) : MapState()
    object Unavailable : MapState()
    object NoLocations : MapState()
}
