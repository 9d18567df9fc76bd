/*
 * Holds the bike status screen's display state as an immutable data class, copied for every
 * change.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import app.bike.Resource
import com.dorsavia.android.utils.LengthMeasurement
import com.dorsavia.android.utils.LengthUnit

/**
 * By default the three metrics start as Resource.Loading, distance is in kilometres, the bike
 * counts as disconnected and cardVisibility is null rather than true or false.
 */
data class BikeStatusScreenState(
    val chargeCycle: Resource<Int> = Resource.Loading,
    val health: Resource<Int> = Resource.Loading,
    val odometer: Resource<LengthMeasurement> = Resource.Loading,
    val distanceUnit: LengthUnit = LengthUnit.Kilometers,
    val systemHealthStatus: DiagnosticsAction = DiagnosticsAction.Default,
    val bikeName: String = "",
    val isBikeConnected: Boolean = false,
    val cardVisibility: Boolean? = null,
    val isBikeOtaEnabled: Boolean = false,
    val isMoreInfoEnabled: Boolean = false,
    ) {
}
