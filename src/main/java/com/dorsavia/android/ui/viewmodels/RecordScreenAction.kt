/*
 * Declares two closed hierarchies: RecordScreenAction, the inputs the record screen hands to its
 * handler, and MapUiState, the map, permission, recording and stats updates that go back out.
 * Because both are sealed, a `when` over either without an else branch must name every subclass.
 * Adding a case therefore breaks each such `when` until it handles the new case. Objects carry no
 * data and are matched by identity. Data classes carry the payload their handler needs. The cases
 * that carry a Context should be handled when they arrive rather than kept, since holding them
 * keeps that Context alive.
 */
package com.dorsavia.android.ui.viewmodels

import android.content.Context
import android.location.Location
import app.bike.ActivityState
import com.dorsavia.android.connectedbike.AutoEndTimerState
import com.dorsavia.android.repositories.CardType
import com.dorsavia.ridemanager.RecordingState
import com.google.android.gms.maps.model.LatLng

sealed class RecordScreenAction {

    /**
     * Carries the substitute build number as a plain Int; nothing here limits its range.
     */
    data class SetFakeBuildNumberAction(val buildNumber: Int): RecordScreenAction()

    object ActionReset : RecordScreenAction()

    object ActionDismissed : RecordScreenAction()

    object ActionCancelled : RecordScreenAction()

    object ActionResumed : RecordScreenAction()

    object ActionPaused : RecordScreenAction()

    data class LaunchSystemSettings(val context: Context) : RecordScreenAction()

    data class LocationPermissionButtonClicked(val context: Context) : RecordScreenAction()

    /**
     * Carries a single permission string, whereas the Bluetooth rationale case below carries a
     * list of them.
     */
    data class LocationRationaleAccepted(val context: Context, val permissionString: String) : RecordScreenAction()


    object ActionClosed : RecordScreenAction()

    data class BluetoothPermissionButtonClicked(val context: Context): RecordScreenAction()

    data class BluetoothRationaleAccepted(val context: Context, val permissionStrings: List<String>) : RecordScreenAction()

    /**
     * Carries the value before the toggle (currentValue), unlike ToggleDebugLogsAction, which
     * carries the requested enabled flag.
     */
    data class ToggleCriticalTaskAction(val currentValue: Boolean) : RecordScreenAction()

    data class ToggleDebugLogsAction(val enabled: Boolean) : RecordScreenAction()

    data class ToggleDoNotDisturbTaskAction(val currentValue: Boolean) : RecordScreenAction()

    object ActionIgnored : RecordScreenAction()

    object ActionRetried : RecordScreenAction()

    data class ExportLastRide(val context: Context): RecordScreenAction()

    data class DumpTxtLogs(val context: Context): RecordScreenAction()

    data class DumpJsonLogs(val context: Context): RecordScreenAction()

    /**
     * Names the card only by its CardType key, so two requests with the same key are equal.
     */
    data class AddInfoCard(val cardKey: CardType): RecordScreenAction()
}

/**
 * The record screen's results (the view model's MapUiState; it stood as a second RecordScreenAction).
 * Closed set of events the record screen reacts to; because the hierarchy is sealed, a `when` over
 * it without an else branch must list every subclass, so adding one forces each such `when` to
 * handle it.
 */
sealed class MapUiState {
    /**
     * Data-free marker; the other DefaultState objects work the same way and differ only by
     * identity.
     */
    object DefaultStateA : MapUiState()
    data class TurboConnected(val isConnected: Boolean) : MapUiState()
    data class LocationPermissionIsGranted(val isFineLocationGranted: Boolean, val isCoarseLocationGranted: Boolean) : MapUiState()
    data class RouteTrace(val routeTrace: List<LatLng>) : MapUiState()
    data class MapLocationUpdate(val location: Location) : MapUiState()
    object DefaultStateD : MapUiState()
    /**
     * The timer state is nullable, so an update may carry null rather than a state.
     */
    data class AutoEndUpdate(val autoEndTimerState: AutoEndTimerState?) : MapUiState()
    data class LastKnownLocation(val location: LatLng) : MapUiState()
    data class ShowPermissionSettingsOnMap(val showMapPermission: Boolean) : MapUiState()
    data class SmartControlStatusUpdate(val status: ActivityState) : MapUiState()
    object DefaultStateH : MapUiState()
    object DefaultStateI : MapUiState()
    object DefaultStateL : MapUiState()
    object DefaultStateM : MapUiState()
    /**
     * Wraps the whole StatsGrid, so each emission replaces the grid as a unit rather than patching
     * single stats.
     */
    data class RecordingStats(val statsGrid: StatsGrid) : MapUiState()
    object DefaultStateO : MapUiState()
    data class RideRecorderState(val rideManagerState: RecordingState) : MapUiState()
    data class SmartControlFeature(val enabled: Boolean) : MapUiState()
    /**
     * Bundles location, zoom and the animate flag so one update describes the full camera move.
     */
    data class CameraUpdate(val location: Location, val mapZoomLevel: Float, val animate: Boolean) : MapUiState()
    data class SetIsFollowingLocation(val following: Boolean) : MapUiState()
    object DefaultStateS : MapUiState()
    data class SystemStateOfCharge(val charge: Int) : MapUiState()
    data class MapLayerUpdate(val mapLayer: MapType) : MapUiState()
    /**
     * Carries the SequenceStep that picks which stats position to open.
     */
    data class NavigateToRecordingStats(val statPosition: SequenceStep) : MapUiState()
    object DefaultStateX : MapUiState()
}
