package com.dorsavia.android.ui.viewmodels

import android.location.Location
import app.bike.ActivityState
import com.google.android.gms.maps.model.LatLng
import com.dorsavia.android.connectedbike.AutoEndTimerState
import com.dorsavia.ridemanager.RecordingState

/**
 * Closed set of events the record screen reacts to; because the hierarchy is sealed, a `when` over
 * it without an else branch must list every subclass, so adding one forces each such `when` to
 * handle it.
 */
sealed class RecordScreenAction {
    /**
     * Payload-free cases are singleton objects, so every use is the same instance and equality
     * checks need no fields.
     */
    object DefaultStateA : RecordScreenAction()
    data class TurboConnected(val isConnected: Boolean) : RecordScreenAction()
    data class LocationPermissionIsGranted(val isFineLocationGranted: Boolean, val isCoarseLocationGranted: Boolean) : RecordScreenAction()
    data class RouteTrace(val routeTrace: List<LatLng>) : RecordScreenAction()
    data class MapLocationUpdate(val location: Location) : RecordScreenAction()
    object DefaultStateD : RecordScreenAction()
    /**
     * A null timer state is a legal payload, so handlers must cover it alongside real states.
     */
    data class AutoEndUpdate(val autoEndTimerState: AutoEndTimerState?) : RecordScreenAction()
    data class LastKnownLocation(val location: LatLng) : RecordScreenAction()
    data class ShowPermissionSettingsOnMap(val showMapPermission: Boolean) : RecordScreenAction()
    data class SmartControlStatusUpdate(val status: ActivityState) : RecordScreenAction()
    object DefaultStateH : RecordScreenAction()
    object DefaultStateI : RecordScreenAction()
    object DefaultStateL : RecordScreenAction()
    object DefaultStateM : RecordScreenAction()
    data class RecordingStats(val statsGrid: StatsGrid) : RecordScreenAction()
    object DefaultStateO : RecordScreenAction()
    data class RideRecorderState(val rideManagerState: RecordingState) : RecordScreenAction()
    data class SmartControlFeature(val enabled: Boolean) : RecordScreenAction()
    /**
     * The map zoom level and the animate flag travel with the location, so one event fully
     * describes a camera move.
     */
    data class CameraUpdate(val location: Location, val mapZoomLevel: Float, val animate: Boolean) : RecordScreenAction()
    data class SetIsFollowingLocation(val following: Boolean) : RecordScreenAction()
    object DefaultStateS : RecordScreenAction()
    data class SystemStateOfCharge(val charge: Int) : RecordScreenAction()
    data class MapLayerUpdate(val mapLayer: MapType) : RecordScreenAction()
    data class NavigateToRecordingStats(val statPosition: SequenceStep) : RecordScreenAction()
    object DefaultStateX : RecordScreenAction()
}
