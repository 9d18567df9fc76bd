/*
 * Represents a ride list as idle, holding ride summaries, or unavailable.
 */
package com.dorsavia.android.ui.viewmodels

sealed class RideListState {
  object Idle: RideListState()
  data class HasRides(val rides: List<RideSummaryState>): RideListState()
  object Unavailable: RideListState()
}
