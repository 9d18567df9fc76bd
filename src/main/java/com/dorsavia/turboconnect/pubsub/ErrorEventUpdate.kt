/*
 * Carries either the bike's current error events or a recall notice popup text with its service
 * activities.
 */
package com.dorsavia.turboconnect.pubsub

sealed class ErrorEventUpdate {
    data class BikeErrors(val errorEvents: List<ErrorEvent>) : ErrorEventUpdate()
    data class RecallServiceActivity(val popupRecallSafetyNotices: String, val serviceActivities: List<ServiceActivity>) : ErrorEventUpdate()
}
