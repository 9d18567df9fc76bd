/*
 * Turns each MapUiState reaching the record screen into the next RecordScreenState, and may also
 * emit one-off MapEvents, navigate or log an analytics event. The base CoroutineViewModel is given
 * the interactors, the io dispatcher and a default RecordScreenState. handleResult takes the
 * current state and one action and returns either that state or a modified copy. Most of the logic
 * follows the ride manager's RecordingState, which sets the record button, header text, saving
 * flag, dialog and whether the record buttons are enabled. Other actions copy map, stats, battery
 * and smart-control values into the state.
 */
package com.dorsavia.android.ui.viewmodels

import analytics.MapSizeAdjustedEvent
import app.bike.ActivityState
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.Screen
import app.navigation.Screen2
import app.navigation.StatPositionArgumentHolder
import app.settings.AnalyticsTracker
import com.google.android.gms.maps.model.LatLng
import com.dorsavia.android.R
import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import com.dorsavia.ridemanager.RecordingState

/**
 * Only the navigation manager is kept as a field; the interactors and dispatchers go to the base
 * class, and the tracker goes to the recorder field.
 */
internal class RecordScreenViewModel(
    private val navigationManager: NavigationManager,
    interactors: RecordScreenInteractors,
    dispatchers: CoroutineDispatchers,
    analyticsTracker: AnalyticsTracker,
) :
    CoroutineViewModel<RecordScreenState, RideAction, MapUiState, MapEvent>(
        dispatcher = dispatchers.ioDispatcher,
        interactors = interactors,
        initialState = RecordScreenState()
    ) {

    /**
     * Used only to log the map-size toggle.
     */
    private val recorder: AnalyticsTracker = analyticsTracker

    /**
     * Side effects such as emitted events and navigation happen inside a branch before that branch
     * yields its state, so a branch that only reacts returns the input state object unchanged.
     */
    override suspend fun handleResult(
        state: RecordScreenState,
        action: MapUiState,
    ): RecordScreenState {
        return when (action) {
            is MapUiState.DefaultStateA -> {
                // These four branches only emit a one-off MapEvent and leave the state as it is.
                emitResult(MapEvent.AnimateStatsGrid)
                state
            }
            is MapUiState.DefaultStateO -> {
                emitResult(MapEvent.MapLayerSelectedEvent)
                state
            }
            is MapUiState.DefaultStateH -> {
                emitResult(MapEvent.CreatePressed)
                state
            }
            is MapUiState.DefaultStateI -> {
                emitResult(MapEvent.CreateFinished)
                state
            }
            is MapUiState.DefaultStateL -> {
                // Navigation branches also return the unchanged state, so the screen keeps its
                // state when it is shown again.
                navigationManager.navigateTo(Screen.SmartControl)
                state
            }
            is MapUiState.DefaultStateM -> {
                // Sets the precise-location denied dialog, which stays until DefaultStateD sets
                // dialogState back to null.
                state.copy(dialogState = RideAction2.PreciseLocationPermissionAccessDenied)
            }
            is MapUiState.DefaultStateS -> {
                navigationManager.navigateTo(Screen.RideSettings)
                state
            }
            is MapUiState.DefaultStateD -> state.copy(dialogState = null)
            is MapUiState.DefaultStateX -> {
                // Flips the flag and uses the new value for both the event and the state: a map at
                // normal size (false) gives true, which is logged and then stored.
                val expandMapState = !state.showMapMaximized
                recorder.onEvent(MapSizeAdjustedEvent(expandMapState))
                state.copy(showMapMaximized = expandMapState)
            }
            is MapUiState.RideRecorderState -> {
                // Resumed (the recorder's forced pause, the bike gone) shows the "resume or reconnect"
                // snackbar and every other recording state takes it away, before the state is updated.
                if (action.rideManagerState == RecordingState.Resumed.INSTANCE) {
                    emitResult(MapEvent.ResumeOrReconnectRide)
                } else {
                    emitResult(MapEvent.TurboDisconnected)
                }
                // Every branch clears isSaving except Saving, which sets it, and the fallback,
                // which returns the state untouched.
                when (action.rideManagerState) {
                    // Idle is the ride manager's rest as well as the auto-pause: only a ride under way is auto-paused.
                    RecordingState.Idle.INSTANCE -> if (state.recordButtonState == RecordButtonState.START) state.copy(isSaving = false) else state.copy(
                        recordButtonState = RecordButtonState.STOPPED,
                        headerText = R.string.rideAutoPaused,
                        isSaving = false
                    )
                    // A paused ride and a recorder-resumed ride look the same here: the button
                    // shows PAUSED and the header shows the stopped text.
                    RecordingState.Paused.INSTANCE,
                    RecordingState.Resumed.INSTANCE -> {
                        state.copy(
                            recordButtonState = RecordButtonState.PAUSED,
                            headerText = R.string.rideStopped,
                            isSaving = false,
                        )
                    }
                    // Leaves for the rides list, clearing only the saving flag.
                    RecordingState.Discarding.INSTANCE -> {
                        navigationManager.navigateTo(Screen.Rides)
                        state.copy(isSaving = false)
                    }
                    // Resets the button to START and re-enables the buttons that Stopped disabled;
                    // isSaving stays true until the next recording state arrives.
                    RecordingState.Saving.INSTANCE -> {
                        state.copy(
                            recordButtonState = RecordButtonState.START,
                            recordButtonsEnabled = true,
                            headerText = null,
                            isSaving = true
                        )
                    }
                    // After the save, the button shows COUNTING and the header is cleared.
                    RecordingState.Saved.INSTANCE -> {
                        state.copy(
                            recordButtonState = RecordButtonState.COUNTING,
                            headerText = null,
                            isSaving = false
                        )
                    }
                    is RecordingState.Stopped -> {
                        // Offers the create-ride dialog only when the stop is not auto saving or
                        // discarding; otherwise any dialog already shown is kept. The buttons stay
                        // disabled until Saving enables them again.
                        state.copy(
                            dialogState = if (!action.rideManagerState.isAutoSavingOrDiscarding) RideAction2.CreateRide else state.dialogState,
                            recordButtonsEnabled = false,
                            isSaving = false
                        )
                    }
                    RecordingState.Started.INSTANCE,
                    RecordingState.Error.INSTANCE -> state.copy(isSaving = false)
                    // Unlike Paused, Finished sets the PAUSED button but leaves the header text as
                    // it was.
                    RecordingState.Finished.INSTANCE -> state.copy(
                        isSaving = false,
                        recordButtonState = RecordButtonState.PAUSED
                    )
                    else -> state
                }
            }
            is MapUiState.AutoEndUpdate -> {
                // Stores the auto-end timer state exactly as received.
                state.copy(autoEndTimerState = action.autoEndTimerState)
            }
            is MapUiState.CameraUpdate -> {
                // Builds a LatLng from the location's latitude and longitude and passes the
                // requested zoom and animation flag through unchanged.
                emitResult(
                    MapEvent.CameraUpdate(
                        LatLng(
                            action.location.latitude,
                            action.location.longitude
                        ), action.mapZoomLevel, action.animate
                    )
                )
                state
            }
            is MapUiState.LastKnownLocation -> {
                // The last known location is already a position, so it is passed as is, with no
                // zoom and no animation.
                emitResult(
                    MapEvent.CameraUpdate(
                        action.location,
                        zoom = null,
                        animate = false
                    )
                )
                state
            }
            is MapUiState.NavigateToRecordingStats -> {
                // Opens the recording stats screen with the tapped stat position as its argument.
                navigationManager.navigateWithArgument(
                    argumentScreen = Screen2.RecordingStats,
                    argument = StatPositionArgumentHolder.StatPositionArgument(action.statPosition)
                )
                state
            }
            is MapUiState.LocationPermissionIsGranted -> state.copy(showMapPermissionSettings = if (state.showMapPermissionSettings) !action.isFineLocationGranted else state.showMapPermissionSettings)
            is MapUiState.MapLayerUpdate -> state.copy(mapLayer = action.mapLayer)
            is MapUiState.MapLocationUpdate -> {
                emitResult(MapEvent.MapLocationUpdate(action.location))
                state
            }
            is MapUiState.RecordingStats -> state.copy(statsGrid = action.statsGrid)
            is MapUiState.RouteTrace -> state.copy(routeTrace = action.routeTrace)
            is MapUiState.ShowPermissionSettingsOnMap -> state.copy(showMapPermissionSettings = action.showMapPermission)
            is MapUiState.SystemStateOfCharge -> state.copy(
                showEbikeBatteryStatus = true,
                systemStateOfCharge = action.charge
            )
            is MapUiState.TurboConnected -> state.copy(showEbikeBatteryStatus = if (action.isConnected) state.showEbikeBatteryStatus else false)
            is MapUiState.SetIsFollowingLocation -> state.copy(followState = if (action.following) MapFollowMode.Follow else MapFollowMode.DoNotFollow)
            is MapUiState.SmartControlFeature -> state.copy(smartControlFeatureEnabled = action.enabled)
            is MapUiState.SmartControlStatusUpdate -> {
                // Emits SmartControl only on the change from INACTIVE to ACTIVE, so a repeated
                // ACTIVE update emits nothing. The new status is stored in every case.
                if (action.status == ActivityState.ACTIVE && state.smartControlStatus == ActivityState.INACTIVE) {
                    emitResult(MapEvent.SmartControl)
                }
                state.copy(smartControlStatus = action.status)
            }
        }
    }
}
