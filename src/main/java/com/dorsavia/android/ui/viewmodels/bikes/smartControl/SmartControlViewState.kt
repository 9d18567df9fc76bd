/*
 * Holds the immutable UI state of the smart control screen: the selected and offered progress
 * types, the per-type distance and duration state, the activity status, and flags for start,
 * update and deactivate actions in progress. The nested types offer copy helpers that rebuild
 * their configuration with new battery or remaining values. Each helper returns a new instance.
 * When configuration is null it stays null and nothing else changes.
 */
package com.dorsavia.android.ui.viewmodels.bikes.smartControl

import app.bike.ActivityState
import app.bike.BikeModels
import app.bike.ProgressType
import app.bike.SmartControlDistanceParameter
import app.bike.SmartControlDurationParameter
import com.dorsavia.android.utils.UnitSystem
import com.dorsavia.turbowrapper.util.toTypeTriplet

/**
 * The offered types default to distance then duration, and selectedType starts as null.
 */
data class SmartControlViewState(
  val selectedType: Triple<ProgressType, Int, Int>? = null,
  val smartControlTypes: List<Triple<ProgressType, Int, Int>> = listOf(
    ProgressType.DISTANCE.toTypeTriplet(),
    ProgressType.DURATION.toTypeTriplet(),
  ),
  val distanceSmartControl: DistanceSmartControl = DistanceSmartControl(),
  val durationSmartControl: DurationSmartControl = DurationSmartControl(),
  val smartControlStatus: ActivityState? = null,
  val isSelectedTypeActive: Boolean? = null,
  val isUpdateButtonEnabled: Boolean = false,
  val isStartingSmartControl: Boolean = false,
  val isUpdatingSmartControl: Boolean = false,
  val isDeactivatingSmartControl: Boolean = false,
) {
  data class DistanceSmartControl(
    val configuration: BikeModels.SmartControlDistanceConfiguration? = null,
    val isActivated: Boolean? = null,
    val unitSystem: UnitSystem = UnitSystem.Metric,
    val distanceSupportLevel: String? = null,
  ) {
    /**
     * Null arguments keep the stored values. For example, withValueRange(value = 40) sets
     * remainingBattery to 40 and leaves batteryRange as it is.
     */
    fun withValueRange(value: Int? = null, range: IntRange? = null) = copy(
      configuration = configuration?.let { config ->
        config.copy(
          batteryParameter = config.batteryParameter.copy(
            remainingBattery = value ?: config.batteryParameter.remainingBattery,
            batteryRange = range ?: config.batteryParameter.batteryRange,
          )
        )
      }
    )

    /**
     * With distance 20 and remainingValue 12, passing true keeps distance at 20 and passing false
     * sets it to 12. In both cases remainingDistance becomes 12, and range and step carry over.
     * The Boolean comes first here but last in the duration variant.
     */
    fun withRemainingValue(
      shouldEndWhereIStarted: Boolean,
      remainingValue: Long,
    ) = copy(
      configuration = configuration?.let { config ->
        config.copy(
          distanceParameter = SmartControlDistanceParameter(
            // The configured distance is only replaced when not ending where started
            distance = if (shouldEndWhereIStarted) config.distanceParameter.distance else remainingValue,
            remainingDistance = remainingValue,
            range = config.distanceParameter.range,
            step = config.distanceParameter.step,
          )
        )
      }
    )
  }

  /**
   * Mirrors DistanceSmartControl but has no unit system, and its remaining value is an Int rather
   * than a Long.
   */
  data class DurationSmartControl(
    val configuration: BikeModels.SmartControlDurationConfiguration? = null,
    val isActivated: Boolean? = null,
    val durationSupportLevel: String? = null,
  ) {
    fun withValueRange(value: Int? = null, range: IntRange? = null) = copy(
      configuration = configuration?.let { config ->
        config.copy(
          batteryParameter = config.batteryParameter.copy(
            remainingBattery = value ?: config.batteryParameter.remainingBattery,
            batteryRange = range ?: config.batteryParameter.batteryRange,
          )
        )
      }
    )

    fun withRemainingValue(remainingValue: Int, shouldEndWhereIStarted: Boolean) = copy(
      configuration = configuration?.let { config ->
        config.copy(
          durationParameter = SmartControlDurationParameter(
            // The configured duration is only replaced when not ending where started
            duration = if (shouldEndWhereIStarted) config.durationParameter.duration else remainingValue,
            remainingDuration = remainingValue,
            range = config.durationParameter.range,
            step = config.durationParameter.step,
          )
        )
      }
    )
  }
}
