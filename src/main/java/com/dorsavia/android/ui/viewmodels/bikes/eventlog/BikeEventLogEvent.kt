/*
 * Results the interactor emits and the view model folds into state: error lists, a reset and
 * navigation requests.
 */
package com.dorsavia.android.ui.viewmodels.bikes.eventlog

import app.bike.BikeErrorEvent

sealed class BikeEventLogEvent {

    data class ShowErrorEvents(val events: List<BikeErrorEvent>) : BikeEventLogEvent()

    object Reset : BikeEventLogEvent()

    data class NavigateToEventDetails(val errorId: Long) : BikeEventLogEvent()

    object NavigateBack : BikeEventLogEvent()
}
