/*
 * Screen state is either nothing loaded yet, or error rows ready to show.
 */
package com.dorsavia.android.ui.viewmodels.bikes.eventlog

sealed class BikeEventLogState {
    object Idle : BikeEventLogState()
    data class ShowErrorEvents(val events: List<DisplayedErrors>) : BikeEventLogState()
}
