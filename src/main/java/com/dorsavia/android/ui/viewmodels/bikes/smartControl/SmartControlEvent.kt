/*
 * Defines the closed set of smart control events: lifecycle signals with no data, updates that
 * carry one value, range or unit system, distance and duration configurations, failures and status
 * results. Because the interface is sealed, a when over it can be exhaustive.
 */
package com.dorsavia.android.ui.viewmodels.bikes.smartControl

import app.bike.ActivityState
import app.bike.BikeModels
import app.bike.ProgressType
import com.dorsavia.android.utils.UnitSystem

sealed interface SmartControlEvent {
  /**
   * Lifecycle signals are singleton objects, so they carry no data and compare equal by identity.
   */
  object SmartControlStarted : SmartControlEvent
  object SmartControlReset : SmartControlEvent
  object SmartControlDeactivated : SmartControlEvent
  object SmartControlStopped : SmartControlEvent
  object SmartControlActivated : SmartControlEvent

  data class BatteryRangeUpdated(val range: IntRange) : SmartControlEvent
  data class UnitPreferenceUpdated(val unitSystem: UnitSystem) : SmartControlEvent
  data class DesiredRemainingBatteryValueUpdated(val value: Int) : SmartControlEvent
  /**
   * Elevation and the remaining values default to 0. Remaining distance is a Long, while remaining
   * duration is an Int.
   */
  data class ElevationValueUpdated(val value: Int = 0) : SmartControlEvent
  data class Failure(val message: String?) : SmartControlEvent
  data class RemainingDistanceUpdated(val remainingDistance: Long = 0) : SmartControlEvent
  data class RemainingDurationUpdated(val remainingDuration: Int = 0) : SmartControlEvent
  data class SelectedSmartControlTypeRemainingValueUpdated(val remainingValue: Int) : SmartControlEvent
  data class SelectedSmartControlTypeValueUpdated(val value: Int) : SmartControlEvent
  /**
   * Type defaults to DISTANCE here and to DURATION in the duration variant, so callers usually
   * pass only config and the nullable active flag.
   */
  data class DistanceSmartControlConfiguration(
    val type: ProgressType = ProgressType.DISTANCE,
    val config: BikeModels,
    val isSelectedTypeActive: Boolean?
  ) : SmartControlEvent

  data class DurationSmartControlConfiguration(
    val type: ProgressType = ProgressType.DURATION,
    val config: BikeModels,
    val isSelectedTypeActive: Boolean?
  ) : SmartControlEvent

  data class CalculatedSupportLevel(val level: Int) : SmartControlEvent
  data class SmartControlUpdateStatus(val status: ActivityState) : SmartControlEvent
}
