/*
 * Models the service log screen as loading, failed, or showing separate upcoming and completed log
 * lists.
 */
package com.dorsavia.android.ui.viewmodels.bikes.service

sealed interface ServiceLogsState {
    object ServiceLogsLoading : ServiceLogsState
    data class ShowServiceLogs(val upcomingServiceLogs: List<DisplayBikeServiceLog>, val completedServiceLogs: List<DisplayBikeServiceLog>) :
        ServiceLogsState
    object ServiceLogsFailed : ServiceLogsState
}
