package com.dorsavia.android.ui.viewmodels

/**
 * By default every RecordingStat is offered and none is selected.
 */
data class RecordingStatsScreenState(
    val recordingStats: List<RecordingStat> = RecordingStat.values().toList(),
    val selectedRecordingStat: RecordingStat? = null
)
