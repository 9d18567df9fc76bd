/*
 * Results delivered to the ride screen: idle, the unit system, ride statistics, or whether to show
 * a poor-data warning.
 */
package com.dorsavia.android.ui.viewmodels

sealed class RideScreenResult {
    object Idle : RideScreenResult()
    data class UnitSystemResult(val unitSystem: com.dorsavia.android.utils.UnitSystem) : RideScreenResult()
    data class RideStatsResult(val rideStats: com.dorsavia.android.repositories.RideStats) : RideScreenResult()
    data class PoorRideDataWarningResult(val shouldShowWarning: Boolean) : RideScreenResult()
}
