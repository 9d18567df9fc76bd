/*
 * Defines a closed set of map events; location and camera updates carry data, while the rest are
 * singleton signals.
 */
package com.dorsavia.android.ui.viewmodels

import android.location.Location
import com.google.android.gms.maps.model.LatLng

/**
 * Events for triggering map updates.
 */
sealed class MapEvent {
    data class MapLocationUpdate(val location: Location) : MapEvent()
    /**
     * Zoom is nullable, so an update may carry only a target position.
     */
    data class CameraUpdate(val location: LatLng, val zoom: Float?, val animate: Boolean) : MapEvent()
    object AnimateStatsGrid : MapEvent()
    object CreateFinished : MapEvent()
    object CreatePressed : MapEvent()
    object MapLayerSelectedEvent : MapEvent()
    object ResumeOrReconnectRide : MapEvent()
    object SmartControl : MapEvent()
    object TurboDisconnected : MapEvent()
}
