package com.dorsavia.android.repositories

import com.dorsavia.android.ui.viewmodels.RecordingStat

/** The stats chosen for the record screen's six slots, in grid order. */
data class AllRecordingStats(
    val firstMetric: RecordingStat,
    val secondMetric: RecordingStat,
    val thirdMetric: RecordingStat,
    val fourthMetric: RecordingStat,
    val fifthMetric: RecordingStat,
    val sixthMetric: RecordingStat,
)
