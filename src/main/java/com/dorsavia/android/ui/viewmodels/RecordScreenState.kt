/*
 * Holds the record screen's immutable UI state, plus the enums naming the record button's faces
 * and the screen's dialogs.
 */
package com.dorsavia.android.ui.viewmodels

import com.google.android.gms.maps.model.LatLng
import com.dorsavia.android.connectedbike.AutoEndTimerState
import app.bike.ActivityState

/**
 * Every field has a default, so a bare RecordScreenState() means a START button with enabled
 * buttons, no stats, header or dialog, a following map with an empty route trace, charge 0 and
 * smart control INACTIVE.
 */
data class RecordScreenState(
    val recordButtonState: RecordButtonState = RecordButtonState.START,
    val recordButtonsEnabled: Boolean = true,
    val statsGrid: StatsGrid? = null,
    val headerText: Int? = null,
    val dialogState: RideAction2? = null,
    val followState: MapFollowMode = MapFollowMode.Follow,
    val showStatsTextAsGrey: Boolean = true,
    val showMapPermissionSettings: Boolean = false,
    val routeTrace: List<LatLng> = emptyList(),
    val mapLayer: MapType = MapType.Default,
    val autoEndTimerState: AutoEndTimerState? = null,
    val showMapMaximized: Boolean = false,
    val showEbikeBatteryStatus: Boolean = false,
    val systemStateOfCharge: Int = 0,
    val smartControlStatus: ActivityState = ActivityState.INACTIVE,
    val smartControlFeatureEnabled: Boolean = false,
    val isSaving: Boolean = false,
)

/** The record button's face. */
enum class RecordButtonState { START, COUNTING, PAUSED, STOPPED }

/** The record screen's dialogs. */
enum class RideAction2 { PreciseLocationPermissionAccessDenied, CreateRide }
