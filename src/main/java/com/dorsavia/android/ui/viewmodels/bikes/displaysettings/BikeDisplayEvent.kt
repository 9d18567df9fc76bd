/*
 * Outcomes a display-settings operation can report: an error with a nullable message, success,
 * cancellation or refreshing.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

sealed interface BikeDisplayEvent {
    data class Error(val message: String?) : BikeDisplayEvent
    object SuccessEvent : BikeDisplayEvent
    object CancelledEvent : BikeDisplayEvent
    object RefreshingEvent : BikeDisplayEvent
}
