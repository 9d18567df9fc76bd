/*
 * Merges the RecordingStat flows into AllRecordingStats, emitting once all of them have emitted
 * and again on each later change. Positions 0 to 5 become moving time, distance, average speed,
 * elevation gain, rider power and battery; flows past the sixth are ignored.
 */
package com.dorsavia.android.repositories

import com.dorsavia.android.ui.viewmodels.RecordingStat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class RecordingStatsFlow(private val flows: Array<Flow<RecordingStat>>) : Flow<AllRecordingStats> by
  combine(*flows, transform = {

  // missing entries fall back to the default metrics
  AllRecordingStats(
    it.getOrElse(0) { UserPreferencesRepository.defaultMovingTimeMetric },
    it.getOrElse(1) { UserPreferencesRepository.defaultDistanceMetric },
    it.getOrElse(2) { UserPreferencesRepository.defaultAvgSpeedMetric },
    it.getOrElse(3) { UserPreferencesRepository.defaultElevationGainMetric },
    it.getOrElse(4) { UserPreferencesRepository.defaultAvgRiderPowerMetric },
    it.getOrElse(5) { UserPreferencesRepository.defaultBikeBatteryMetric })
})
