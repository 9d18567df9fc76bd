package com.dorsavia.android.ui.viewmodels

/**
 * By default every RideMetric is offered and none is selected.
 */
data class RecordingStatsScreenState(
    val recordingStats: List<RideMetric> = RideMetric.values().toList(),
    val selectedRecordingStat: RideMetric? = null
)
